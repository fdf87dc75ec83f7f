/*
 * Lets the user pick pending TV monthly charges for the current subscriber and merge them into the
 * receipt that is shared through the General singleton. Each resume fetches the charges from the
 * server into mensualidades and checks the shared receipt for lines that already have product 1.
 * Tapping a row records its index, and the select button then copies every charge from the first
 * row through that index into a new receipt list while keeping the lines of other products. The
 * clear button keeps only those other lines. Both actions rewrite the shared list and total,
 * refresh the host activity's receipt views and remove this fragment.
 */
package edmt.dev.smartrouterboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import edmt.dev.smartrouterboard.detalle_recibo.Adaptador_Recibo_Cobro;
import edmt.dev.smartrouterboard.detalle_recibo.Adaptador_Recibo_Mensualidades;
import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Recibo_Cobro;
import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Recibo_Mensualidades;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mensualidades_TV extends Fragment {
    /**
     * Progress dialog for the current load; every response path dismisses it, and so does onPause.
     */
    private ProgressDialog dialog;
    /**
     * Created again in each onCreateView; onPause cancels its requests and onDestroyView stops it.
     */
    RequestQueue mQueue;//Json
    View vista;
    /**
     * Shared holder of connection settings, subscriber id, receipt list and receipt total; writes
     * made here are what the other screens that use it will read.
     */
    General variables = General.getInstance();
    ListView lvMensualidadesTV,lvRecibo;
    Button btnLimpiar,btnSelexionar;
    /**
     * Index of the last tapped row. Each charge's id is its position in mensualidades, so
     * cargar_recibo uses this as an inclusive upper bound: tapping the third row sets 2 and adds
     * rows 0, 1 and 2.
     */
    int ciclo;
    Adaptador_Recibo_Mensualidades adaptador;
    Adaptador_Recibo_Cobro adapter;
    /**
     * lista is the shared receipt as found by verificar_limpiar, or null when there is none;
     * listado is the list each action builds and then publishes as the new shared receipt.
     */
    ArrayList<Detalle_Recibo_Cobro> lista,listado;
    ArrayList<Detalle_Recibo_Mensualidades> mensualidades=new ArrayList<>();
    TextView tvTotal;
    LinearLayout llGuardar;
    /**
     * Loading on every resume reissues the request that onPause cancelled; verificar_limpiar runs
     * at once against the shared receipt and does not wait for that load.
     */
    @Override
    public void onResume() {
        super.onResume();
        cargar_mensualidades();
        verificar_limpiar();
    }

    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_mensualidades_tv, container, false);
        mQueue = Volley.newRequestQueue(getContext());
        lvMensualidadesTV = vista.findViewById(R.id.lvmensualidadestv);
        // lvRecibo, tvTotal and llGuardar come from the host activity's layout, not this
        // fragment's view, which is how the actions below update the receipt shown beneath the
        // fragment.
        lvRecibo = getActivity().findViewById(R.id.lvdetalle);
        btnLimpiar=vista.findViewById(R.id.btnlimpiar);
        btnSelexionar=vista.findViewById(R.id.btnselexionar);
        tvTotal=getActivity().findViewById(R.id.tvtotalrecibo);
        llGuardar=getActivity().findViewById(R.id.llguardar);

        lvMensualidadesTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                view.setSelected(true);
                // position indexes mensualidades directly, which matches the rows because the
                // adapter is built from that same list.
                Detalle_Recibo_Mensualidades item = mensualidades.get(position);
                ciclo = item.getId();
                // The select button only becomes usable once a row has set ciclo.
                btnSelexionar.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSelexionar.setEnabled(true);
            }});

        btnLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before limpiar, which drops every product 1 line from the shared receipt;
                // Cancelar just closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setIcon(R.drawable.ic_delete)
                        .setTitle("Remover ITEM")
                        .setMessage("Quitar mensualidades de TV?")
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                limpiar();
                            }
                        })
                        .setNegativeButton("Cancelar",null)
                        .show();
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


    /**
     * Requests the product 1 charges of the current subscriber from the cobranza_tv endpoint,
     * passing the server connection settings as query parameters. The settings are URI encoded,
     * while the subscriber id is sent in its plain string form. Volley delivers the listeners on
     * the main thread, so they can touch views directly.
     */
    void cargar_mensualidades() {
        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        String codigo=variables.getAbonado_Id().toString();
        dialog = ProgressDialog.show(getContext(),"", "Cargando mensualidades, Por favor espere...", true);
        String url= variables.getPath()+"cobranza_tv?funcion=1&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base)+"&codigo="+codigo+"&producto="+1;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Boolean status = response.getBoolean("status");
                    // status true must come with a mensualidades array; status false must come
                    // with an error text, which is shown after the list is emptied.
                    if(status){
                        JSONArray jsonArray=response.getJSONArray("mensualidades");
                        // A fresh list on each load keeps a reload from appending to the previous
                        // rows.
                        mensualidades=new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject mensualidad=jsonArray.getJSONObject(i);
                            // The id is the loop index, which ties ciclo to list position.
                            // descripcion fills both the mensualidad and descripcion slots, monto
                            // fills both precio and monto, and dias is fixed at "0".
                            Detalle_Recibo_Mensualidades detalle=new Detalle_Recibo_Mensualidades(
                                    i, //id ITEM
                                    mensualidad.getString("item"),//IDITEM
                                    mensualidad.getString("producto"),//producto
                                    mensualidad.getString("mes"),//mes
                                    mensualidad.getString("periodo"),//periodo
                                    mensualidad.getString("descripcion"),//mensualidad
                                    mensualidad.getString("descripcion"),//descripcion
                                    mensualidad.getString("cantidad"),//cantidad
                                    "0",//dias
                                    mensualidad.getString("monto"),//precio
                                    mensualidad.getString("monto"),//monto
                                    mensualidad.getString("recargo"),//recargo
                                    mensualidad.getString("total")//total
                            );
                            mensualidades.add(detalle);
                        }
                        adaptador = new Adaptador_Recibo_Mensualidades(getActivity(),  mensualidades);
                        lvMensualidadesTV.setAdapter(adaptador);
                        dialog.dismiss();
                    }
                    else{
                        lvMensualidadesTV.setAdapter(null);
                        dialog.dismiss();
                        Toast.makeText(getContext(), response.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lvMensualidadesTV.setAdapter(null);
                    dialog.dismiss();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here with the same cleanup as a parse error.
                error.printStackTrace();
                lvMensualidadesTV.setAdapter(null);
                dialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);
    }

    /**
     * Shows the clear button when the shared receipt already holds at least one product 1 line;
     * each producto value must parse as an integer. Nothing here hides the button, so it otherwise
     * keeps the visibility set by the layout or an earlier call.
     */
    void verificar_limpiar(){
        if(variables.getListadocobro()!=null) {
            lista=variables.getListadocobro();
            int contador=0;
            for(int i=0;i<lista.size();i++){
                if(Integer.parseInt(lista.get(i).getProducto())==1){
                    contador++;
                }
            }
            if(contador>0) {
                btnLimpiar.setVisibility(View.VISIBLE);
            }
        }else{
            // Sin recibo en curso (p. ej. recien guardado): no se arrastran las lineas del anterior
            lista = null;
        }
    }

    /**
     * Builds the new receipt from rows 0 through ciclo of mensualidades. When a shared receipt
     * exists, it then appends that receipt's lines of other products, publishes the result and
     * total, shows the save layout and closes the fragment.
     */
    void cargar_recibo(){
        try{
            // Monthly lines add monto plus recargo, while kept lines add their own total. For
            // example, two months with monto 100 and recargo 10 plus a kept line with total 50
            // give 270, shown as "270.0".
            Double total=0.0;
            // A null lista means no receipt is in progress, so there are no other products to
            // keep.
            if (lista == null) {
                //si es nulo cuando no hay ninguna mensualidad debe llenar desde el primero hasta el seleccionado
                listado =new ArrayList<>();
                for(int x=0;x<= ciclo;x++){
                    Detalle_Recibo_Mensualidades item=mensualidades.get(x);
                    Detalle_Recibo_Cobro deta=new Detalle_Recibo_Cobro(
                            x, //id ITEM
                            item.getIditem(),//IDITEM
                            item.getProducto(),//producto
                            item.getMes(),//mes
                            item.getPeriodo(),//periodo
                            item.getMensualidad(),//mensualidad
                            item.getDescripcion(),//descripcion
                            item.getCantidad(),//cantidad
                            item.getDias(),//dias
                            item.getPrecio(),//precio
                            item.getMonto(),//monto
                            item.getRecargo(),//recargo
                            item.getTotal()//total
                    );
                    listado.add(deta);
                    total=total+ Double.parseDouble(item.getMonto())+ Double.parseDouble(item.getRecargo());
                }
                // Published before the fragment goes away so the host and later screens read the
                // new list and total.
                variables.setListadocobro(listado);
                adapter=new Adaptador_Recibo_Cobro(getActivity(),listado);
                lvRecibo.setAdapter(adapter);
                variables.setTotal_Recibo(total);
                tvTotal.setText(String.valueOf(total));
                llGuardar.setVisibility(View.VISIBLE);
                // Removing itself returns the user to the updated receipt.
                getFragmentManager().beginTransaction().remove(Mensualidades_TV.this).commit();
            } else {
                //de lo contrario cuando ya hay una mensualidad agregada se conservan los items de otros productos
                //y se recorre desde el primero hasta el seleccionado
                listado =new ArrayList<>();
                // Product 1 lines are rebuilt from scratch rather than merged, so TV months added
                // earlier are replaced by the new range, not duplicated.
                for(int y=0;y<= ciclo;y++) {
                    Detalle_Recibo_Mensualidades item = mensualidades.get(y);
                    Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(
                            y, //id ITEM
                            item.getIditem(),//IDITEM
                            item.getProducto(),//producto
                            item.getMes(),//mes
                            item.getPeriodo(),//periodo
                            item.getMensualidad(),//mensualidad
                            item.getDescripcion(),//descripcion
                            item.getCantidad(),//cantidad
                            item.getDias(),//dias
                            item.getPrecio(),//precio
                            item.getMonto(),//monto
                            item.getRecargo(),//recargo
                            item.getTotal()//total
                    );
                    listado.add(deta);
                    total = total + Double.parseDouble(item.getMonto()) + Double.parseDouble(item.getRecargo());
                }
                // Every line whose producto isn't 1 is kept in its old order after the monthly
                // lines, and its id is its index in the old list.
                for(int z=0;z<lista.size();z++) {
                    if (Integer.parseInt(lista.get(z).getProducto()) != 1) {
                        Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(
                                z, //id ITEM
                                lista.get(z).getIditem(),//IDITEM
                                lista.get(z).getProducto(),//producto
                                lista.get(z).getMes(),//mes
                                lista.get(z).getPeriodo(),//periodo
                                lista.get(z).getMensualidad(),//mensualidad
                                lista.get(z).getDescripcion(),//descripcion
                                lista.get(z).getCantidad(),//cantidad
                                lista.get(z).getDias(),//dias
                                lista.get(z).getPrecio(),//precio
                                lista.get(z).getMonto(),//monto
                                lista.get(z).getRecargo(),//recargo
                                lista.get(z).getTotal()//total
                        );
                        listado.add(deta);
                        total = total + Double.parseDouble(lista.get(z).getTotal());
                    }
                }
                variables.setListadocobro(listado);
                adapter=new Adaptador_Recibo_Cobro(getActivity(),listado);
                lvRecibo.setAdapter(adapter);
                variables.setTotal_Recibo(total);
                tvTotal.setText(String.valueOf(total));
                llGuardar.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().remove(Mensualidades_TV.this).commit();
            }
        }catch (Exception e){
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes every product 1 line from the shared receipt found by verificar_limpiar, republishes
     * the list, recomputes the total from the kept lines' totals and closes the fragment; lista
     * must be non-null here.
     */
    void limpiar(){
        Double total=0.0;
        listado =new ArrayList<>();
        // Same filter as cargar_recibo's second loop, but with no monthly lines put in front, so a
        // receipt made only of TV months ends up empty with a total of 0.
        for(int b=0;b<lista.size();b++) {
            if (Integer.parseInt(lista.get(b).getProducto()) != 1) {
                Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(
                        b, //id ITEM
                        lista.get(b).getIditem(),//IDITEM
                        lista.get(b).getProducto(),//producto
                        lista.get(b).getMes(),//mes
                        lista.get(b).getPeriodo(),//periodo
                        lista.get(b).getMensualidad(),//mensualidad
                        lista.get(b).getDescripcion(),//descripcion
                        lista.get(b).getCantidad(),//cantidad
                        lista.get(b).getDias(),//dias
                        lista.get(b).getPrecio(),//precio
                        lista.get(b).getMonto(),//monto
                        lista.get(b).getRecargo(),//recargo
                        lista.get(b).getTotal()//total
                );
                listado.add(deta);
                total = total + Double.parseDouble(lista.get(b).getTotal());
            }
        }
        variables.setListadocobro(listado);
        adapter=new Adaptador_Recibo_Cobro(getActivity(),listado);
        lvRecibo.setAdapter(adapter);
        // The save layout is only offered while something is left to charge; INVISIBLE keeps its
        // space in the layout.
        if (total>0){
            llGuardar.setVisibility(View.VISIBLE);
        }else{
            llGuardar.setVisibility(View.INVISIBLE);
        }
        variables.setTotal_Recibo(total);
        tvTotal.setText(String.valueOf(total));
        getFragmentManager().beginTransaction().remove(Mensualidades_TV.this).commit();
    }
}
