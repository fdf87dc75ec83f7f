/*
 * Shows the details of the selected subscriber and the decoder boxes registered to them. Each
 * onResume fills the fields from the shared General singleton, opens a progress dialog, and then
 * cargar_cajas asks the server for the boxes. The Volley callbacks decide whether a spinner, a
 * single label or nothing is shown, and each callback path closes the dialog. onPause cancels the
 * pending request and closes the dialog so the next onResume can start over, and onDestroyView
 * stops the queue created in onCreateView. The title, search, print and save controls belong to
 * the host activity and are only toggled here.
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
import android.widget.Spinner;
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

public class Informacion_Abonado extends Fragment {

    View vista;
    /**
     * Created in onCreateView and used by onPause and onDestroyView, so the view must have been
     * created before either runs; each new view gets its own queue.
     */
    RequestQueue mQueue;
    /**
     * Assigned each time cargar_controles runs, so it is null only before the first onResume,
     * which is why onPause checks it.
     */
    private ProgressDialog dialog;
    /**
     * Shared holder of the selected subscriber, the database connection values and the server
     * path; this fragment reads from it and writes only the title.
     */
    General variables = General.getInstance();
    //Declarar controles
    TextView tvTitulo, tvInstalacion, tvIdentidad, tvTelefono, tvBoCol, tvDescuento, tvMonto, tvTipo, tvDireccion, tvConexion, tvMac, tvMB, tvCajaHD;
    /**
     * llCajas wraps the whole box section and is hidden when the server reports no boxes or the
     * call fails; llSpiner and tvCajaHD are the two alternative ways the boxes are shown.
     */
    LinearLayout llCajas, llBuscar, llImprimir, llGuardar, llSpiner, llInternet;
    Spinner spCajas;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Card numbers backing arrayAdapter; a fresh list is built on each multi-box response rather
     * than appending to the old one.
     */
    ArrayList<String> arrayList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the fields and the box request are refreshed
        // whenever the user comes back to this screen.
        cargar_controles();
    }
    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        // The always-true filter drops every request in this queue, so a late response cannot
        // reach a paused view; the dialog is closed here because a cancelled request never calls
        // its listeners.
        if (dialog != null) dialog.dismiss();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Obtener vista padre
        vista = inflater.inflate(R.layout.fragment_informacion_abonado, container, false);
        //Definir varibable para request
        mQueue = Volley.newRequestQueue(getContext());
        //Obtener controles
        tvTitulo = getActivity().findViewById(R.id.tvtitulo);
        tvInstalacion = vista.findViewById(R.id.tvfechainstalacion);
        tvIdentidad = vista.findViewById(R.id.tvidentidad);
        tvTelefono = vista.findViewById(R.id.tvtelefono);
        tvBoCol = vista.findViewById(R.id.tvbocol);
        tvDireccion = vista.findViewById(R.id.tvdireccion);
        tvTipo = vista.findViewById(R.id.tvtipo);
        tvMonto = vista.findViewById(R.id.tvmonto);
        tvDescuento = vista.findViewById(R.id.tvdescuento);
        tvConexion = vista.findViewById(R.id.tvconexion);
        tvMac = vista.findViewById(R.id.tvmac);
        tvMB = vista.findViewById(R.id.tvmb);
        llCajas = vista.findViewById(R.id.llcajas);
        llSpiner = vista.findViewById(R.id.llspiner);
        llInternet = vista.findViewById(R.id.llinternet);
        spCajas = vista.findViewById(R.id.spcajas);
        tvCajaHD = vista.findViewById(R.id.tvcajahd);
        // These controls come from the activity layout, not from vista, so cargar_controles can
        // switch the activity's floating buttons.
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);
        //Retornar vista
        return vista;
    }
    @Override
    public void onDestroyView() {
        // Stopping the queue pairs with its creation in onCreateView; a new queue is built if the
        // view is inflated again.
        super.onDestroyView();
        //Detener cola de solicitudes
        mQueue.stop();
    }
    /**
     * Fills the screen from General and then starts the box request; the dialog opened here is
     * closed by the callbacks in cargar_cajas or by onPause.
     */
    private void cargar_controles(){

        //Hacer invisible y visible botones flotantes
        llBuscar.setVisibility(View.VISIBLE);
        // On this screen only search stays visible; print and save are removed from the layout
        // flow with GONE.
        llImprimir.setVisibility(View.GONE);
        llGuardar.setVisibility(View.GONE);
        //Cargar titulo de fragment
        tvTitulo.setText("Información");
        // Stored in General as well as shown, keeping the shared title in step with the visible
        // one.
        variables.setTitulo("Información");
        // The four-argument show makes an indeterminate dialog that the user cannot cancel, so it
        // stays up until code dismisses it.
        dialog = ProgressDialog.show(getContext(), "", "Cargando informacion, Por favor espere...", true);
        tvInstalacion.setText(variables.getInstalacion());
        tvIdentidad.setText(variables.getIdentidad());
        tvTelefono.setText(variables.getTelefono());
        tvBoCol.setText(variables.getBoCol());
        tvDireccion.setText(variables.getDireccion());
        tvTipo.setText(variables.getTipo());
        tvMonto.setText(variables.getMonto());
        tvDescuento.setText(variables.getDescuento());
        //Ocultar datos de internet si el abonado no tiene conexion
        if (variables.getConexion().equals("")){
            llInternet.setVisibility(View.GONE);
        }

        else {
            // MAC and MB values are filled only when a connection value is present.
            tvConexion.setText(variables.getConexion());
            tvMac.setText(variables.getMac());
            tvMB.setText(variables.getMB());
        }
        // Started last so the local fields are already filled while the network call runs.
        cargar_cajas();
    }

    /**
     * Calls function 3 of the abonados endpoint for the selected subscriber, passing the database
     * server, user, password and name as query parameters.
     */
    private void cargar_cajas() {
        String Servidor = variables.getBase_Servidor(); //Servidor de BD
        String Usuario = variables.getBase_Usuario(); //Usuario de BD
        String Clave = variables.getBase_Clave(); //Clave de BD
        String Base = variables.getBase_Base(); //Base de BD
        String Codigo = variables.getAbonado_Id().toString(); //Identificador de abonado
        // Uri.encode escapes the connection values so spaces or symbols such as & cannot break the
        // query string; the subscriber id is appended as toString returns it.
        String url = variables.getPath() + "abonados?funcion=3&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&codigo=" + Codigo; //Ruta
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing or non-boolean status key throws JSONException, which the
                        // outer catch handles by hiding the boxes.
                        try {
                            //Verificar si hay cajas
                            if (response.getBoolean("status")) {
                                // In this branch the boxes come from the cajas array, each
                                // identified by its tarjeta value.
                                ArrayList<String> lista = new ArrayList<>();
                                //Obtener array de cajas
                                try {
                                    //Asignar a array de caja
                                    JSONArray cajas = response.getJSONArray("cajas");
                                    //Verificar cantidad de caja
                                    if (cajas.length() > 1) {
                                        //Declaramos un array para llenar un arraylist
                                        arrayList = new ArrayList<>();
                                        //Recorrer array de cajas
                                        for (int i = 0; i < cajas.length(); i++) {
                                            //Obtener objetos de caja
                                            JSONObject caja = cajas.getJSONObject(i);
                                            //Agregar serie de caja al array list
                                            arrayList.add(caja.getString("tarjeta"));
                                        }
                                        //llenamos y contenado el array list con nuestro adaptador
                                        arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_text, arrayList);
                                        //Definimos el tipo que queremos que se despliegue en el spinner
                                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        //finalmente pasamos el adaptador al spinner para llenarlo
                                        spCajas.setAdapter(arrayAdapter);
                                        // Example: a cajas array with three entries gives a
                                        // spinner of three card numbers and reveals llSpiner,
                                        // while tvCajaHD is left as laid out.
                                        llSpiner.setVisibility(View.VISIBLE);
                                    } else {
                                        //Obtener objetos de caja
                                        JSONObject caja = cajas.getJSONObject(0);
                                        //Obtener serie de caja
                                        tvCajaHD.setText(caja.getString("tarjeta"));
                                        // Reached for exactly one box; an empty array makes
                                        // getJSONObject(0) throw before this, and the inner catch
                                        // then only closes the dialog.
                                        tvCajaHD.setVisibility(View.VISIBLE);
                                    }
                                    //Quitar cuadro de carga
                                    dialog.dismiss();

                                } catch (Exception e) {
                                    // Any failure while reading cajas ends here without hiding
                                    // llCajas, unlike the outer failure paths.
                                    e.printStackTrace();
                                    //Quitar cuadro de carga
                                    dialog.dismiss();
                                }

                            } else {
                                //Ocultar listado de cajas
                                llCajas.setVisibility(View.GONE);
                                //Quitar cuadro de carga
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            //Establecer excepcion de error
                            e.printStackTrace();
                            // Shows the parse message and hides the box section, so a malformed
                            // reply looks like a subscriber without boxes, apart from the toast.
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            llCajas.setVisibility(View.GONE);
                            //Quitar cuadro de carga
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Establecer excepcion de error
                error.printStackTrace();
                // Network or HTTP failures get the same handling: a toast with Volley's message,
                // hidden boxes and a closed dialog.
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                llCajas.setVisibility(View.GONE);
                //Quitar cuadro de carga
                dialog.dismiss();
            }
        });
        // The request runs asynchronously: cargar_cajas returns at once and the dialog stays up
        // until a listener or onPause closes it.
        mQueue.add(request);

    }


}
