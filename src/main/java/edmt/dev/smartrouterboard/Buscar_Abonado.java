/*
 * Searches subscribers by name on a remote server and lets the user pick one to open Recibos.
 * Pressing Enter in the name field hides the keyboard and calls buscar_abonado, which sends a
 * Volley GET built from the connection settings held in the shared General instance. The reply
 * replaces listado and the ListView adapter and writes the row count, or "_" on any failure, into
 * tvTotal. Tapping a row stores its id in Sel and in General and enables the button. The button
 * needs both a successful search and a tapped row before it sets the load flag and starts Recibos,
 * and onDestroyView cancels any pending search and stops the queue.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

import edmt.dev.smartrouterboard.abonados.Adaptador_Listar_Abonados;
import edmt.dev.smartrouterboard.abonados.Detalle_Listar_Abonados;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buscar_Abonado extends Fragment {

    EditText etNombre;
    Button btnSelexion;
    ListView lvAbonados;
    TextView tvTotal;
    Adaptador_Listar_Abonados adaptador;
    View vista;

    /**
     * Shared state: supplies the server path and database credentials for the request, and
     * receives the chosen subscriber id and load flag before Recibos starts, since no Intent
     * extras carry them.
     */
    General variables = General.getInstance();

    /**
     * Id of the last tapped row, null until a row is tapped; the button refuses to continue while
     * it is null.
     */
    Integer Sel;

    private RequestQueue mQueue;
    /**
     * Rows of the latest successful search; the row-click handler indexes it by list position, so
     * it must be the same list handed to the adapter.
     */
    ArrayList<Detalle_Listar_Abonados> listado = new ArrayList<>();
    /**
     * Static, so one reference is shared by every instance of this fragment; each search
     * overwrites it and onDestroyView dismisses whichever dialog it holds.
     */
    private static ProgressDialog dialog;

    public Buscar_Abonado() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties the search box on every resume, such as on return from Recibos; the list, count
        // and selection stay as they were.
        etNombre.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        vista = inflater.inflate(R.layout.fragment_buscar_abonado, container, false);

        // A new queue per created view, since onDestroyView stops the previous one.
        mQueue = Volley.newRequestQueue(getContext());

        tvTotal = vista.findViewById(R.id.tvtotal);

        etNombre = vista.findViewById(R.id.etnombre);
        btnSelexion = vista.findViewById(R.id.btnselexionar);
        lvAbonados = vista.findViewById(R.id.lvabonados);

        etNombre.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Key listeners see both the press and the release; only the press of Enter acts,
                // and returning true consumes it even when nothing is searched.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only an exactly empty field is skipped; a name made of spaces is still sent
                    // to the server.
                    if (!etNombre.getText().toString().equals("")){
                        ocultar_teclado();
                        buscar_abonado();
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });

        lvAbonados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                btnSelexion.setVisibility(View.VISIBLE);
                view.setSelected(true);

                // The position matches the listado index because the adapter was built from this
                // same list.
                Detalle_Listar_Abonados abonado = listado.get(position);

                // The server id is a string; Integer.valueOf throws NumberFormatException if it is
                // not a decimal integer.
                variables.setAbonado_Id(Integer.valueOf(abonado.getIdabonado()));

                Sel = Integer.valueOf(abonado.getIdabonado());
                // White text marks the button usable; every reset path sets it back to the offline
                // colour and disables it.
                btnSelexion.setTextColor(getContext().getResources().getColor(R.color.white));
                btnSelexion.setEnabled(true);

            }
        });

        btnSelexion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // "_" is what each failure path writes into tvTotal, so this blocks continuing
                // after a failed search; a successful search with zero rows writes "0" and passes
                // on to the next check.
                if (tvTotal.getText().equals("_")) {

                    Toast.makeText(getContext(), "Antes debe ingresar el nombre a buscar...",Toast.LENGTH_LONG).show();

                }else if (Sel == (null)) {

                    Toast.makeText(getContext(), "Antes debe seleccionar un nombre de la lista...",Toast.LENGTH_LONG).show();

                }else{

                    // The id is already in General from the row tap; here only the load flag is
                    // set to 1, and the Intent carries no extras.
                    variables.setCargar_Abonado(1);

                    Intent intent = new Intent(getContext(), Recibos.class);
                    startActivity(intent);

                }

            }
        });

        return vista;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelar la busqueda pendiente, quitar cuadro de carga y detener cola de solicitudes
        mQueue.cancelAll(request -> true);
        // dialog stays null until some search has shown one; dismissing here keeps the box from
        // outliving the view, because cancelled requests deliver no callbacks to dismiss it.
        if (dialog != null) dialog.dismiss();
        // Stopped after cancelling; this queue is not used again, as onCreateView builds a new
        // one.
        mQueue.stop();
    }
    /**
     * Builds a GET URL of the form path +
     * abonados?funcion=2&servidor=..&usuario=..&clave=..&base=..&nombre=.., shows a progress box
     * and queues the request; Volley runs the callbacks below on the main thread once the reply or
     * an error arrives.
     */
    private void buscar_abonado() {

        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        String Nombre = etNombre.getText().toString();

        dialog = ProgressDialog.show(getContext(), "", "Cargando abonados, Por favor espere...", true);
        // Uri.encode escapes each value, so a name such as "San Jose" goes out as "San%20Jose" and
        // characters like & or = cannot split the query.
        String path = variables.getPath() + "abonados?funcion=2"
                + "&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&nombre=" + Uri.encode(Nombre);
        final JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, path, null,
                new com.android.volley.Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject obj) {

                        int x;
                        // y counts the rows added, so it equals the array length when the loop
                        // ends, e.g. 3 for three subscribers.
                        int y = 0;

                        try {
                            // A missing or non-boolean status throws JSONException and falls to
                            // the catch block's reset.
                            Boolean estado = obj.getBoolean("status");

                            if(estado){

                                JSONArray jsonArray = obj.getJSONArray("abonados");
                                // The fresh list replaces the field the row-click handler reads
                                // and is given to the adapter below, so positions line up.
                                listado = new ArrayList<>();

                                for (x = 0; x < jsonArray.length();x++) {
                                    JSONObject objabonado = jsonArray.getJSONObject(x);

                                    // Each entry must have id, nombre, poblacion and monto; a
                                    // missing key throws and abandons the whole response through
                                    // the catch block.
                                    Detalle_Listar_Abonados abonado = new Detalle_Listar_Abonados(
                                            objabonado.getString("id"),
                                            objabonado.getString("nombre"),
                                            objabonado.getString("poblacion"),
                                            objabonado.getString("monto")
                                    );

                                    listado.add(abonado);
                                    y = y + 1;
                                }

                                // Shown count; zero rows writes "0", not the "_" failure marker.
                                tvTotal.setText(String.valueOf(y));
                                adaptador = new Adaptador_Listar_Abonados(getActivity(), listado);
                                lvAbonados.setAdapter(adaptador);
                                //Quitar la seleccion de la busqueda anterior
                                btnSelexion.setEnabled(false);
                                // Disabled after each new list, so a row has to be tapped again,
                                // which re-enables it.
                                btnSelexion.setTextColor(getContext().getResources().getColor(R.color.offline));
                                dialog.dismiss();

                            }else{

                                dialog.dismiss();
                                // Server-reported failure: resets the count to the "_" marker,
                                // empties the list and disables the button, then shows the
                                // server's error text. A reply without an error key throws here
                                // and reaches the catch block, which resets again and shows the
                                // exception message.
                                tvTotal.setText("_");
                                lvAbonados.setAdapter(null);
                                btnSelexion.setEnabled(false);
                                btnSelexion.setTextColor(getContext().getResources().getColor(R.color.offline));
                                Toast.makeText(getContext(), obj.getString("error"),Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            // Malformed reply: same reset as the failure branch, with the parse
                            // message shown instead.
                            e.printStackTrace();
                            dialog.dismiss();
                            tvTotal.setText("_");
                            lvAbonados.setAdapter(null);
                            btnSelexion.setEnabled(false);
                            btnSelexion.setTextColor(getContext().getResources().getColor(R.color.offline));
                            Toast.makeText(getContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure: same reset, showing Volley's error message.
                        error.printStackTrace();
                        dialog.dismiss();
                        tvTotal.setText("_");
                        lvAbonados.setAdapter(null);
                        btnSelexion.setEnabled(false);
                        btnSelexion.setTextColor(getContext().getResources().getColor(R.color.offline));
                        Toast.makeText(getContext(), error.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
        // Returns at once; the progress box stays up until one of the callbacks above dismisses
        // it.
        mQueue.add(req);

    }

    /**
     * Hides the soft keyboard using the focused view's window token; does nothing when no view in
     * the activity has focus.
     */
    public void ocultar_teclado(){
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager input =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
