/*
 * Lists the saved observations of the subscriber whose id is held in General, or shows a
 * placeholder when there are none. onCreateView only binds the views and creates the request
 * queue. cargar_observaciones runs on every onResume: it resets the activity toolbar, shows a
 * progress dialog and sends a GET request. The response fills the ListView or switches to the
 * placeholder. onPause cancels the pending request and dismisses the dialog, so each return to
 * this screen loads the list again.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Observaciones_Abonado extends Fragment {

    General variables = General.getInstance();

    /**
     * Set by each load and dismissed by every response path and by onPause.
     */
    private ProgressDialog dialog;
    ListView lvObservaciones;
    LinearLayout llSO, llBuscar, llImprimir, llGuardar;
    View vista;
    TextView tvTitulo;

    /**
     * Rebuilt on each successful response, so earlier results are not kept.
     */
    ArrayList<String> arrayList;
    ArrayAdapter<String> arrayAdapter;
    RequestQueue mQueue;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first; the views it uses are already bound because
        // onCreateView comes before onResume.
        cargar_observaciones();
    }

    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_observaciones_abonado, container, false);

        // One queue per created view, stopped in onDestroyView.
        mQueue = Volley.newRequestQueue(getContext());

        lvObservaciones = vista.findViewById(R.id.lveobservaciones);

        // The toolbar controls live in the host activity; cargar_observaciones changes them on
        // each load.
        tvTitulo = getActivity().findViewById(R.id.tvtitulo);
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);
        // Placeholder shown in place of the list when there are no observations.
        llSO = vista.findViewById(R.id.llsinobservaciones);

        return vista;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Detener cola de solicitudes
        mQueue.stop();
    }

    private void cargar_observaciones() {
        // This screen shows search and hides print and save; the title is also stored in General.
        llBuscar.setVisibility(View.VISIBLE);
        llImprimir.setVisibility(View.GONE);
        llGuardar.setVisibility(View.GONE);

        tvTitulo.setText("Observaciones");
        variables.setTitulo("Observaciones");

        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        // The subscriber id is set by another screen and appended in its string form without
        // encoding.
        String codigo = variables.getAbonado_Id().toString();

        dialog = ProgressDialog.show(getContext(), "", "Cargando observaciones, Por favor espere...", true);
        String url= variables.getPath() + "abonados?funcion=6&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave)+
                        "&base=" + Uri.encode(Base)+ "&codigo=" + codigo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A false status is treated as having no observations: the list is hidden and
                    // the placeholder shown.
                    boolean obs = response.getBoolean("status");
                    if(obs){

                        JSONArray jsonArray = response.getJSONArray("observaciones");

                        arrayList = new ArrayList<>();

                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject observacion = jsonArray.getJSONObject(i);
                            arrayList.add(observacion.getString("observacion"));
                        }
                        lvObservaciones.setVisibility(View.VISIBLE);
                        llSO.setVisibility(View.GONE);

                        // Each observation is one row using the listview_text layout.
                        arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.listview_text, arrayList);
                        lvObservaciones.setAdapter(arrayAdapter);
                        dialog.dismiss();
                    } else{

                        lvObservaciones.setVisibility(View.GONE);
                        llSO.setVisibility(View.VISIBLE);

                        dialog.dismiss();
                        // Clearing the adapter keeps old rows from showing when the list becomes
                        // visible again.
                        lvObservaciones.setAdapter(null);
                    }
                } catch (JSONException e) {
                    // On a parse error the rows are cleared, but the list and placeholder keep
                    // their current visibility.
                    e.printStackTrace();
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    lvObservaciones.setAdapter(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures clear the rows the same way and show the error
                // message.
                error.printStackTrace();
                Toast.makeText(getContext(),error.getMessage(),Toast.LENGTH_LONG).show();
                dialog.dismiss();
                lvObservaciones.setAdapter(null);
            }
        });
        mQueue.add(request);
    }
}
