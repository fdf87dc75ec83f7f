/*
 * Lets the user pick an extra charge from a catalogue loaded from the server and adds it to the
 * receipt shown by the host activity. Each onResume reloads the catalogue from "cobranza_items"
 * and takes any receipt lines in progress from General. Tapping an item records its id and type; a
 * type 2 item also needs a positive quantity confirmed with Enter before the select button is
 * enabled. Select rebuilds the receipt list, writes it and its total back to General, updates
 * views owned by the activity and removes this fragment. onPause cancels pending loads.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.content.Context;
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

import edmt.dev.smartrouterboard.detalle_recibo.Adaptador_Recibo_Cobro;
import edmt.dev.smartrouterboard.detalle_recibo.Adaptador_Resibo_Items;
import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Recibo_Cobro;
import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Resibo_Items;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Otros_Items extends Fragment {
    View vista;
    /**
     * lvRecibo is looked up in the activity layout, not in this fragment's view.
     */
    ListView lvOtrosItems,lvRecibo;
    Adaptador_Resibo_Items adaptador;
    Adaptador_Recibo_Cobro adapter;
    LinearLayout llCantidad,llGuardar;
    EditText etCantidad;
    Button btnSelexionar;
    TextView tvTotal;
    /**
     * Catalogue rows in server order; a tapped list position indexes straight into this list.
     */
    ArrayList<Detalle_Resibo_Items> items;
    /**
     * listado is the receipt being built; lista is the receipt taken from General on resume, or
     * null when none is in progress.
     */
    ArrayList<Detalle_Recibo_Cobro> listado,lista;
    /**
     * Id and type of the last tapped catalogue item; both stay 0 until the first tap.
     */
    int iditem,tipo;
    RequestQueue mQueue;
    /**
     * Static, so the load callbacks and onPause all reach the dialog opened by the latest
     * cargar_otros call.
     */
    private static ProgressDialog dialog;
    @Override
    public void onResume() {
        super.onResume();
        // The catalogue is requested on every resume; onPause cancels the request if it has not
        // finished, and the next resume asks for it again.
        cargar_otros();
        if(variables.getListadocobro()!= null){
            lista = variables.getListadocobro();
        }else{
            // Sin recibo en curso (p. ej. recien guardado): no se arrastran las lineas del anterior
            lista = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        // The null check covers a pause that happens before any dialog has been created.
        if (dialog != null) dialog.dismiss();
    }
    General variables = General.getInstance();
    public Otros_Items() {
        // Required empty public constructor
        items = new ArrayList<Detalle_Resibo_Items>();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        vista = inflater.inflate(R.layout.fragment_otros_items, container, false);

        mQueue = Volley.newRequestQueue(getContext());
        lvOtrosItems = vista.findViewById(R.id.lvotrositems);
        // tvtotalrecibo and llguardar are also read from the activity, so the host layout must
        // contain these three ids for the receipt updates in cargar_recibo to work.
        lvRecibo = getActivity().findViewById(R.id.lvdetalle) ;
        llCantidad= vista.findViewById(R.id.llcantidad);
        etCantidad= vista.findViewById(R.id.etcantidad);
        btnSelexionar = vista.findViewById(R.id.btnselexionar);
        tvTotal = getActivity().findViewById(R.id.tvtotalrecibo);
        llGuardar= getActivity().findViewById(R.id.llguardar);
        lvOtrosItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                view.setSelected(true);
                Detalle_Resibo_Items item = items.get(position);
                // parseInt throws NumberFormatException if the item id is not an integer string.
                iditem =Integer.parseInt(item.getIditem());
                tipo = Integer.valueOf(item.getTipo());
                // Type 2 items are sold by quantity: the quantity row is cleared and shown, and
                // select stays disabled until a valid quantity is confirmed. Any other type hides
                // the row and enables select at once.
                if(Integer.valueOf( item.getTipo())==2){
                    etCantidad.setText("");
                    llCantidad.setVisibility(View.VISIBLE);
                    btnSelexionar.setTextColor(getActivity().getResources().getColor(R.color.offline));
                    btnSelexionar.setEnabled(false);
                    etCantidad.setFocusable(true);
                }else{
                    etCantidad.setText("");
                    llCantidad.setVisibility(View.INVISIBLE);
                    btnSelexionar.setTextColor(getActivity().getResources().getColor(R.color.white));
                    btnSelexionar.setEnabled(true);
                }

            }
        });
        etCantidad.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only an Enter key-down is handled. It is consumed when the field has text; with
                // an empty field the method falls through and returns false, so the key is
                // processed normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if(!etCantidad.getText().toString().trim().equalsIgnoreCase("")){
                        // The entry must parse as an int; zero or a negative value only shows a
                        // toast and leaves select disabled.
                        if(Integer.parseInt(etCantidad.getText().toString())>0){
                            ocultar_teclado();

                            btnSelexionar.setTextColor(getActivity().getResources().getColor(R.color.white));
                            btnSelexionar.setEnabled(true);

                        }else{
                            Toast.makeText(getContext(),"La cantidad debe de ser mayor a 0...",Toast.LENGTH_LONG).show();
                        }

                        return true;

                    }else{
                        etCantidad.requestFocus();
                        Toast.makeText(getContext(),"Antes debe ingresar la cantidad...",Toast.LENGTH_LONG).show();

                    }




                }
                return false;
            }
        });
        btnSelexionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    void cargar_otros(){
        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();

        dialog = ProgressDialog.show(getContext(), "", "Cargando items, " +
                "Por favor espere...", true);
        // Only the four connection settings are sent; all are URL-encoded.
        String url = variables.getPath()+"cobranza_items?"+"funcion="+"1"+"&servidor="+Uri.encode(Servidor)+"&usuario="+Uri.encode(Usuario)+"&clave="+Uri.encode(Clave)+"&base="+Uri.encode(Base);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    boolean status = response.getBoolean("status");
                    if (status == true) {
                        JSONArray jsonArray = response.getJSONArray("lista");
                        // listado is reset here too, so a receipt started before this reload is
                        // not reused by cargar_recibo.
                        listado = new ArrayList<>();
                        // The catalogue list is cleared in place rather than replaced, so the
                        // adapter, which is built once around this same list, shows the new rows.
                        if(items == null){
                            items=new ArrayList<>();
                        }else{
                            items.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject litems = jsonArray.getJSONObject(i);
                            Detalle_Resibo_Items detalle = new Detalle_Resibo_Items(litems.getString("id"),litems.getString("nombre"),
                                    litems.getString("monto"),litems.getString("tipo"));
                            items.add(detalle);
                        }
                        if(adaptador==null){
                            // The adapter is created only on the first successful load; later
                            // loads call setAdapter again with the same instance to redisplay it.
                            adaptador = new Adaptador_Resibo_Items(getActivity(),items);
                        }
                        try {
                            lvOtrosItems.setAdapter(adaptador);
                            dialog.dismiss();


                        }catch (Exception e){
                            dialog.dismiss();
                            Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                        }




                    } else {
                        // A false status empties the list view; the catalogue list itself keeps
                        // its previous rows.
                        lvOtrosItems.setAdapter(null);
                        dialog.dismiss();
                        Toast.makeText(getContext(), response.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    lvOtrosItems.setAdapter(null);
                    dialog.dismiss();
                    Toast.makeText(getContext(), je.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                lvOtrosItems.setAdapter(null);
                dialog.dismiss();
                Toast.makeText(getContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);


    }


    /**
     * Builds the receipt lines after select is pressed. With no receipt in progress, it creates a
     * receipt holding only the chosen item. Otherwise it copies the existing lines, drops any line
     * with the same item id and appends the chosen item. In both cases it saves the result and its
     * total to General and the activity views, then removes this fragment.
     */
    void cargar_recibo(){
        try {
            int y,z;
            Double  total = 0.0,tp = 0.0;
            // Number of rows in the catalogue list view, used as the loop bound in three of the
            // four search loops.
            int cantidad = lvOtrosItems.getCount();

            if(lista == null){


                listado = new ArrayList<>();
                if (tipo!=2) {
                    for (int x = 0; x < items.size(); x++) {
                        if(Integer.parseInt(items.get(x).getIditem())==iditem){
                            // The constructor order matches the getters used below: producto, mes
                            // and periodo are "0", mensualidad is empty, descripcion is the item
                            // name, cantidad is "1", dias is "0", precio is "0.00", monto and
                            // total are the item amount, and recargo is "0.00".
                            Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(x, items.get(x).getIditem(), "0", "0", "0",
                                    "",items.get(x).getNombre(), "1", "0", "0.00", items.get(x).getMonto(), "0.00", items.get(x).getMonto());
                            listado.add(deta);
                            total = total +Double.parseDouble(items.get(x).getMonto());


                            break;
                        }

                    }
                } else{
                    for (int x = 0; x < cantidad; x++) {
                        if(Integer.parseInt(items.get(x).getIditem())==iditem){
                            tp=0.0;
                            // The line total is unit amount times quantity; for example, monto
                            // "15.50" and quantity "3" give 46.5, stored as "46.5" through
                            // Double.toString.
                            tp=Double.parseDouble(items.get(x).getMonto())*Double.parseDouble(etCantidad.getText().toString());
                            Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(x, items.get(x).getIditem(), "0", "0", "0",
                                    "",items.get(x).getNombre(), etCantidad.getText().toString(), "0", "0.00", items.get(x).getMonto(), "0.00", tp.toString());
                            listado.add(deta);
                            total = total +Double.parseDouble(tp.toString());

                            break;
                        }

                    }
                }
                // The receipt is stored in General so the activity and the next onResume see it as
                // the receipt in progress.
                variables.setListadocobro(listado);
                adapter = new Adaptador_Recibo_Cobro(getActivity(), listado);
                lvRecibo.setAdapter(adapter);

                variables.setTotal_Recibo(total);
                // The total is printed with String.valueOf(Double), so 46.5 shows as "46.5", not
                // with two fixed decimals.
                tvTotal.setText(String.valueOf(total));
                llGuardar.setVisibility(View.VISIBLE);
                // The fragment removes itself, so each opening adds one item.
                getFragmentManager().beginTransaction().remove(this).commit();


            }else {


                // Existing lines whose item id differs from the chosen one are copied; re-adding
                // an item therefore replaces its old line instead of duplicating it. Each copy
                // keeps its old index as the first argument.
                listado = new ArrayList<>();
                for ( y = 0; y <lista.size(); y++) {
                    if(Integer.parseInt(lista.get(y).getIditem())!=iditem){
                        Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(y, lista.get(y).getIditem(), lista.get(y).getProducto(), lista.get(y).getMes(), lista.get(y).getPeriodo(),
                                lista.get(y).getMensualidad(),lista.get(y).getDescripcion(), lista.get(y).getCantidad(), lista.get(y).getDias(), lista.get(y).getPrecio(), lista.get(y).getMonto(), lista.get(y).getRecargo(), lista.get(y).getTotal());
                        listado.add(deta);
                        // The running total is rebuilt from the total field of each kept line, so
                        // a replaced line no longer counts.
                        total = total +Double.parseDouble(lista.get(y).getTotal());
                    }

                }
                // The new line is built exactly as in the first branch and appended after the kept
                // lines.
                if (tipo!=2) {
                    for (z = 0; z < cantidad; z++) {
                        if(Integer.parseInt(items.get(z).getIditem())==iditem){
                            Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(z, items.get(z).getIditem(), "0", "0", "0",
                                    "",items.get(z).getNombre(), "1", "0", "0.00", items.get(z).getMonto(), "0.00", items.get(z).getMonto());
                            listado.add(deta);
                            total = total +Double.parseDouble(items.get(z).getMonto());


                            break;
                        }

                    }
                } else{
                    for (z = 0; z < cantidad; z++) {
                        if(Integer.parseInt(items.get(z).getIditem())==iditem){
                            tp=0.0;
                            tp=Double.parseDouble(items.get(z).getMonto())*Double.parseDouble(etCantidad.getText().toString());
                            Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(z, items.get(z).getIditem(), "0", "0", "0",
                                    "",items.get(z).getNombre(), etCantidad.getText().toString(), "0", "0.00", items.get(z).getMonto(), "0.00", tp.toString());
                            listado.add(deta);
                            total = total +Double.parseDouble(tp.toString());

                            break;
                        }

                    }
                }
                variables.setListadocobro(listado);
                adapter = new Adaptador_Recibo_Cobro(getActivity(), listado);
                lvRecibo.setAdapter(adapter);

                variables.setTotal_Recibo(total);
                tvTotal.setText(String.valueOf(total));
                llGuardar.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().remove(this).commit();
            }
        }catch (Exception e){
            Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Hides the soft keyboard for whichever view in the activity has focus; if no view has focus,
     * nothing happens.
     */
    void ocultar_teclado(){
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
