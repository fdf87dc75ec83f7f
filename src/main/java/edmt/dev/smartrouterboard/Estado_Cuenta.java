/*
 * Shows an account statement as a list of monthly charges, reloaded from a remote server on every
 * resume. onCreateView inflates the layout, makes the request queue and looks up toolbar parts in
 * the host activity. onResume then calls cargar_estado, which sets the toolbar and title, shows a
 * progress box and sends a Volley GET built from the shared General settings and the receipts
 * value. A successful reply fills the list, while status false shows the empty-statement layout
 * instead. onPause cancels the pending load and onDestroyView stops the queue.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Estado_Cuenta extends Fragment {

    TextView tvTitulo;
    LinearLayout llBuscar,llImprimir,llGuardar,llSIC;
    ListView lvEstado;
    Adaptador_Estado_Cuenta adapter;
    /**
     * Rows of the last successful load, replaced wholesale on each reply.
     */
    ArrayList<Mensualidad> listado = new ArrayList<>();
    RequestQueue mQueue;
    View vista;
    /**
     * Instance field, set by each load and dismissed by the callbacks or by onPause.
     */
    private ProgressDialog dialog;
    General variables = General.getInstance();

    public Estado_Cuenta(){
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has found the views, and again on every return to this screen,
        // so the statement is refetched each time.
        cargar_estado();
    }

    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        // Cancelled requests deliver no callbacks, so the box is dismissed here or it would stay
        // up; the next onResume sends a fresh request.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        vista = inflater.inflate(R.layout.fragment_estado_cuenta, container, false);

        mQueue = Volley.newRequestQueue(getContext());

        lvEstado = vista.findViewById(R.id.lvestadodecuenta);

        // These toolbar parts live in the host activity's layout, not this fragment's, so that
        // layout must contain these ids or cargar_estado fails on a null view.
        tvTitulo = getActivity().findViewById(R.id.tvtitulo);
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);

        // Empty-state layout, shown in place of the list when the server reports status false.
        llSIC = vista.findViewById(R.id.llsinestadodecuenta);

        return vista;
    }

    @Override
    public void onDestroyView() {
        // Pending loads were already cancelled in onPause, which precedes this; stopping ends the
        // queue's dispatching, and the next onCreateView makes a new queue.
        super.onDestroyView();
        //Detener cola de solicitudes
        mQueue.stop();
    }

    /**
     * Sets the shared toolbar for this screen (search shown, print and save hidden) and the title
     * both on screen and in General, then requests path + abonados?funcion=4 with the connection
     * settings and recibos, each escaped by Uri.encode.
     */
    private void cargar_estado() {

        llBuscar.setVisibility(View.VISIBLE);
        llImprimir.setVisibility(View.GONE);
        llGuardar.setVisibility(View.GONE);

        tvTitulo.setText("Estado de cuenta");
        variables.setTitulo("Estado de cuenta");

        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        // Comes from General's comprobantes value and is sent as the recibos parameter.
        String Recibos = variables.getComprobantes();

        dialog = ProgressDialog.show(getContext(), "", "Cargando estado de cuenta, Por favor espere...", true);
        String path = variables.getPath() + "abonados?funcion=4"
                + "&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&recibos=" + Uri.encode(Recibos);
        final JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, path, null,
                new com.android.volley.Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject obj) {

                        int x;

                        try {
                            Boolean estado = obj.getBoolean("status");

                            if(estado){

                                JSONArray jsonArray = obj.getJSONArray("mensualidades");
                                listado = new ArrayList<>();

                                for (x = 0; x < jsonArray.length();x++) {

                                    JSONObject objMensualidad = jsonArray.getJSONObject(x);

                                    // boleta is read with getInt, which also accepts a numeric
                                    // string such as "125"; the other four fields are read as
                                    // strings, and any missing key throws to the catch block.
                                    Mensualidad m = new Mensualidad(
                                            objMensualidad.getInt("boleta"),
                                            objMensualidad.getString("fecha"),
                                            objMensualidad.getString("mensualidad"),
                                            objMensualidad.getString("periodo"),
                                            objMensualidad.getString("total")
                                    );

                                    listado.add(m);

                                }

                                // Success swaps the empty-state layout out for the list.
                                lvEstado.setVisibility(View.VISIBLE);
                                llSIC.setVisibility(View.GONE);
                                adapter = new Adaptador_Estado_Cuenta(getActivity(), listado);
                                lvEstado.setAdapter(adapter);
                                dialog.dismiss();

                            }else{

                                // status false means there is no statement to show: the list is
                                // hidden and the empty-state layout shown, with no toast.
                                lvEstado.setVisibility(View.GONE);
                                llSIC.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                                lvEstado.setAdapter(null);

                            }
                        } catch (JSONException e) {
                            // Malformed reply: shows the parse message and clears the adapter,
                            // while the list and empty-state visibility keep whatever the last
                            // load set.
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            lvEstado.setAdapter(null);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure: handled like a malformed reply, with Volley's
                        // message.
                        error.printStackTrace();
                        Toast.makeText(getContext(), error.getMessage(),Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        lvEstado.setAdapter(null);
                    }
                });
        // Queued asynchronously; the progress box stays up until a callback or onPause dismisses
        // it.
        mQueue.add(req);

    }

}
