/*
 * Shows a fragment with two buttons. Cancel removes whatever fragment occupies the host activity's
 * flcontenedor container. Accept sends one GET request with funcion=1 to the "onu" endpoint to
 * resynchronise the subscriber's ONU. Connection settings, the subscriber id and the user id are
 * read from the shared General singleton. The request runs on a Volley queue that is created when
 * the view is built and stopped in onDestroyView. A progress dialog stays up while the request is
 * pending, and each outcome dismisses it and shows a toast.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class Opciones extends Fragment {
    /**
     * Shared singleton; resincronizar reads the database connection settings and the current
     * subscriber and user ids from it each time it builds the URL.
     */
    General variables = General.getInstance();
    private RequestQueue mQueue;
    /**
     * Static, so the response and error callbacks dismiss the dialog opened by the most recent
     * resincronizar call.
     */
    private static ProgressDialog dialog;
    View vista;
    Button btnCancelar, btnAceptar;
    Fragment frmOpciones;
    FragmentTransaction transaction;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        vista = inflater.inflate(R.layout.fragment_opciones, container, false);

        // A new queue is created each time the view is inflated and is paired with the stop() in
        // onDestroyView, so a recreated view starts with a fresh queue.
        mQueue = Volley.newRequestQueue(getContext());
        frmOpciones = new Opciones();
        btnCancelar = vista.findViewById(R.id.btncancelar);
        btnAceptar = vista.findViewById(R.id.btnaceptar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                salir();
            }
        });
        // Exceptions thrown while building the request are shown as a toast instead of escaping
        // the click handler, for example a NullPointerException from toString() on an unset id.
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    resincronizar();
                }catch (Exception e){
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }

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
    /**
     * Removes the fragment currently in flcontenedor, which need not be this one; if the container
     * is empty, nothing is committed.
     */
    void salir(){
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.flcontenedor);
        if(fragment != null)
        {transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();}
    }
    void resincronizar(){
        String Servidor = variables.getBase_Servidor();
        String Login = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        String Codigo = variables.getAbonado_Id().toString();
        String Usuario = variables.getUsuario_IDR().toString();

        dialog = ProgressDialog.show(getContext(), "", "Resincronizando ONU, " +
                "Por favor espere...", true);
        // The four text settings go through Uri.encode so spaces or '&' cannot break the query (a
        // server value "a b" is sent as "a%20b"); the two ids are appended unencoded.
        String url = variables.getPath()+"onu?"+"funcion="+"1"+"&servidor="+Uri.encode(Servidor)+"&usuario="+Uri.encode(Login)+"&clave="+Uri.encode(Clave)+"&base="+Uri.encode(Base)+
                "&codigo="+Codigo+"&idusuario="+Usuario;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On true the server text is read from the "mensage" key, otherwise from
                    // "error"; a missing key throws JSONException, which is handled below with the
                    // same dismiss-and-toast pattern.
                    boolean status = response.getBoolean("status");
                    if (status == true) {
                        dialog.dismiss();
                        Toast.makeText(getContext(), response.getString("mensage"), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getContext(), response.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(getContext(), je.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures end here; the dialog is closed before the toast so it
                // never stays on screen.
                volleyError.printStackTrace();
                dialog.dismiss();
                Toast.makeText(getContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);
    }

}
