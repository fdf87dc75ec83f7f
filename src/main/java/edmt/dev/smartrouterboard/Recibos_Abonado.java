/*
 * Shows the subscriber's receipts as a list in a fragment, fetched as JSON from a server whose
 * base path and database credentials come from the shared General instance. Each time the fragment
 * resumes, it adjusts toolbar controls owned by the host activity, shows a blocking progress
 * dialog and queues a GET request. A successful response replaces listado and binds a new
 * Adaptador_Recibo; a false status shows the empty-state layout instead. onPause cancels queued
 * requests and dismisses the dialog, so the reload in onResume starts fresh. Tapping a row stores
 * that receipt's id in General and adds a Mostrar_Recibo fragment in flcontenedor.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recibos_Abonado extends Fragment {
    RequestQueue mQueue;
    ProgressDialog dialog;

    LinearLayout llSR,llBuscar,llImprimir,llGuardar;
    TextView tvTitulo;

    DecimalFormat formateador = new DecimalFormat("##,###,##0.00");
    General variables = General.getInstance();
    /**
     * Replaced wholesale on each successful load, so the row positions passed to the click
     * listener index the same list the adapter was built from.
     */
    ArrayList<Recibo> listado = new ArrayList<>();
    Adaptador_Recibo adapter;
    View vista;
    ListView lvRecibos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        cargar_recibos();
    }

    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_recibos_abonados, container, false);

        // Created here and stopped in onDestroyView; onResume runs after onCreateView, so the
        // queue exists before cargar_recibos uses it.
        mQueue = Volley.newRequestQueue(getContext());
        lvRecibos = vista.findViewById(R.id.lvrecibos);
        // These four views belong to the host activity's layout, not to vista, so they are found
        // through getActivity(); cargar_recibos toggles them each time it runs.
        tvTitulo = getActivity().findViewById(R.id.tvtitulo);
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);
        llSR = vista.findViewById(R.id.llsinesrecibos);

        lvRecibos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);

                Recibo recibo = listado.get(position);
                // The id is passed through the shared General instance because Mostrar_Recibo is
                // created with no arguments in cargar_recibo.
                variables.setReciboID(recibo.getReciboid());

                cargar_recibo();
            }
        });

        return vista;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Detener cola de solicitudes
        mQueue.stop();
    }

    private void cargar_recibos() {
        llBuscar.setVisibility(View.VISIBLE);
        llImprimir.setVisibility(View.GONE);
        llGuardar.setVisibility(View.GONE);
        tvTitulo.setText("Recibos");
        variables.setTitulo("Recibos");

        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        String Recibos = variables.getComprobantes();

        dialog = ProgressDialog.show(getContext(), "", "Cargando recibos, Por favor espere...", true);
        // Every query value is passed through Uri.encode, so reserved characters in credentials
        // cannot split the query string; a password containing "&" is sent as "%26".
        String url = variables.getPath() + "abonados?funcion=5&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&recibos=" + Uri.encode(Recibos);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A false status counts as "no receipts": the list is hidden, the empty-state
                    // layout is shown and the adapter is cleared.
                    if (response.getBoolean("status")) {
                        JSONArray jsonArray = response.getJSONArray("recibos");
                        listado = new ArrayList<Recibo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rec = jsonArray.getJSONObject(i);
                            // A missing key or a value of the wrong type throws JSONException,
                            // which abandons the whole parse and goes to the catch below; the id
                            // is read as an int, and the other fields are kept as the server's
                            // strings.
                            Recibo r = new Recibo(rec.getInt("recibo"), rec.getString("fecha"), rec.getString("mensualidades"), rec.getString("otros"), rec.getString("total"));
                            listado.add(r);
                        }
                        lvRecibos.setVisibility(View.VISIBLE);
                        llSR.setVisibility(View.GONE);

                        adapter = new Adaptador_Recibo(getActivity(), listado);
                        lvRecibos.setAdapter(adapter);

                        dialog.dismiss();
                    } else {
                        lvRecibos.setVisibility(View.GONE);
                        llSR.setVisibility(View.VISIBLE);

                        dialog.dismiss();

                        lvRecibos.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    dialog.dismiss();

                    lvRecibos.setAdapter(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                dialog.dismiss();

                lvRecibos.setAdapter(null);
            }
        });

        mQueue.add(request);
    }

    private void cargar_recibo(){
        Mostrar_Recibo mostrar_recibo = new Mostrar_Recibo();

        // add places Mostrar_Recibo in flcontenedor without removing this fragment, so the list
        // stays beneath it.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.flcontenedor, mostrar_recibo);
        transaction.commit();
    }
}
