/*
 * Lets the user pick pending internet monthly payments of the current subscriber and merges them
 * into the receipt shared through General. On each onResume, cargar_mensualidades loads the
 * pending months (producto=2) into the list, and verificar_limpiar copies the current receipt
 * reference into lista, showing the clear button when that receipt already holds internet lines.
 * Tapping a month stores its id in ciclo and enables the select button. cargar_recibo then
 * rebuilds the receipt from lista plus months 0 through ciclo, while limpiar rebuilds it without
 * internet lines. Both write the list and total back to General, refresh the activity's receipt
 * list, total and save button, and remove this fragment.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mensualidades_Internet extends Fragment {

    //Declarar controles
    ListView lvMensualidadesInternet, lvRecibo;
    View vista;
    /**
     * Created per view in onCreateView, cancelled in onPause and stopped in onDestroyView.
     */
    RequestQueue mQueue;
    private ProgressDialog dialog;
    General variables = General.getInstance();
    Adaptador_Recibo_Mensualidades adaptador;
    Adaptador_Recibo_Cobro adapter;
    /**
     * Pending months from the last successful load; each success replaces it, and the click
     * handler and cargar_recibo index into it by position.
     */
    ArrayList<Detalle_Recibo_Mensualidades> mensualidades = new ArrayList<Detalle_Recibo_Mensualidades>();
    /**
     * lista is the receipt reference taken by verificar_limpiar, or null when no receipt exists;
     * listado is the new receipt built by cargar_recibo or limpiar.
     */
    ArrayList<Detalle_Recibo_Cobro> lista, listado;
    /**
     * The tapped month's getId value, which cargar_recibo uses as the last index to copy, so one
     * tap takes that month and every earlier one.
     */
    int ciclo;
    Button btnLimpiar, btnSelexionar;
    TextView tvTotal;
    DecimalFormat formateador = new DecimalFormat("##,###,##0.00");
    LinearLayout llGuardar;

    @Override
    public void onResume() {
        // Both steps run on each resume: the months are fetched again and lista is re-read from
        // General, so a receipt changed on another screen is picked up.
        super.onResume();
        //Cargar mensualidades pendientes
        cargar_mensualidades();
        //Verificar si habra button limpiar
        verificar_limpiar();
    }
    @Override
    public void onPause() {
        super.onPause();
        //Cancelar la carga pendiente y quitar cuadro de carga, onResume la vuelve a pedir
        mQueue.cancelAll(request -> true);
        // A cancelled request never reaches its listeners, so the dialog it opened is closed here.
        if (dialog != null) dialog.dismiss();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Obtener vista padre
        vista = inflater.inflate(R.layout.fragment_mensualidades_internet, container, false);
        //Definir varibable para request
        mQueue = Volley.newRequestQueue(getContext());
        //Obtener componentes
        lvMensualidadesInternet = vista.findViewById(R.id.lvmensualidadesinternet);
        // lvRecibo, tvTotal and llGuardar belong to the activity layout, so this fragment edits a
        // receipt shown outside its own view.
        lvRecibo = getActivity().findViewById(R.id.lvdetalle);
        btnLimpiar = vista.findViewById(R.id.btnlimpiar);
        btnSelexionar = vista.findViewById(R.id.btnselexionar);
        tvTotal = getActivity().findViewById(R.id.tvtotalrecibo);
        llGuardar = getActivity().findViewById(R.id.llguardar);
        //Eventos de componentes
        lvMensualidadesInternet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                view.setSelected(true);
                // mensualidades is the list handed to the adapter, so position selects the same
                // entry the user tapped.
                Detalle_Recibo_Mensualidades item = mensualidades.get(position);
                ciclo = item.getId();
                // The button is coloured white and enabled only once a month has been chosen.
                btnSelexionar.setTextColor(getActivity().getResources().getColor(R.color.white));
                btnSelexionar.setEnabled(true);
            }
        });
        // Removal asks for confirmation first: only the Si button calls limpiar, and Cancelar just
        // closes the dialog.
        btnLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Preguntar si desea remover del listado
                new AlertDialog.Builder(getContext())
                        .setIcon(R.drawable.ic_delete)
                        .setTitle("Remover ITEM")
                        .setMessage("Quitar mensualidades de INTERNET?")
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Remover mensualidades internet
                                limpiar();
                            }
                        })
                        .setNegativeButton("Cancelar", null).show();
            }
        });
        btnSelexionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Agregar mensualidades seleccionadas al recibo
                cargar_recibo();
            }
        });
        //Retornar vista
        return vista;

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Detener cola de solicitudes
        mQueue.stop();
    }
    /**
     * Calls function 1 of cobranza_internet for product 2 of the subscriber; the dialog opened
     * here is closed in each callback or by onPause.
     */
    void cargar_mensualidades(){

        String Servidor = variables.getBase_Servidor(); //Servidor de BD
        String Usuario = variables.getBase_Usuario(); //Usuario de BD
        String Clave = variables.getBase_Clave(); //Clave de BD
        String Base = variables.getBase_Base(); //Base de BD
        String codigo = variables.getAbonado_Id().toString();
        dialog = ProgressDialog.show(getContext(), "", "Cargando mensualidades, Por favor espere...", true);
        // Connection values are escaped with Uri.encode so spaces or symbols cannot break the
        // query; the subscriber id is appended as toString returns it.
        String ruta = variables.getPath() + "cobranza_internet?funcion=1&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&codigo=" + codigo + "&producto=2"; //Ruta
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ruta, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            //Verificar si hay mensualidades de internet pendientes
                            if (response.getBoolean("status")) {
                                JSONArray mensualidadesJ = response.getJSONArray("mensualidades");
                                //Llenar listado con cada una de las mensualidades pendientes
                                mensualidades = new ArrayList<Detalle_Recibo_Mensualidades>();
                                for (int i = 0; i < mensualidadesJ.length(); i++) {
                                    JSONObject mensualidad = mensualidadesJ.getJSONObject(i);
                                    // Each month gets its loop index i as first argument;
                                    // descripcion fills the mensualidad and descripcion slots,
                                    // monto fills precio and monto, and dias is fixed at "0",
                                    // matching the getters cargar_recibo reads back.
                                    Detalle_Recibo_Mensualidades detalle = new Detalle_Recibo_Mensualidades(i, mensualidad.getString("item"), mensualidad.getString("producto"), mensualidad.getString("mes"), mensualidad.getString("periodo"), mensualidad.getString("descripcion"), mensualidad.getString("descripcion"), mensualidad.getString("cantidad"), "0", mensualidad.getString("monto"), mensualidad.getString("monto"), mensualidad.getString("recargo"), mensualidad.getString("total"));
                                    mensualidades.add(detalle);
                                }
                                //Asignar datalle a lista
                                adaptador = new Adaptador_Recibo_Mensualidades(getActivity(), mensualidades);
                                // The adapter is built over the fresh mensualidades list, so
                                // clicks and cargar_recibo index the same rows.
                                lvMensualidadesInternet.setAdapter(adaptador);
                                //Cerrar dialogo
                                dialog.dismiss();
                            } else {
                                //Removar el listado de mensualidades
                                lvMensualidadesInternet.setAdapter(null);
                                //Cerrar dialogo
                                dialog.dismiss();
                                // When status is false the list is cleared and the server's error
                                // text is shown instead of rows.
                                Toast.makeText(getContext(), response.getString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A missing key in any month aborts the whole load, so no partial list
                            // is shown.
                            e.printStackTrace();
                            //Removar el listado de mensualidades
                            lvMensualidadesInternet.setAdapter(null);
                            //Ocultar cuadro de dialogo de carga
                            dialog.dismiss();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                //Removar el listado de mensualidades
                lvMensualidadesInternet.setAdapter(null);
                //Ocultar cuadro de dialogo de carga
                dialog.dismiss();
                // Network or HTTP failures also clear the list and show Volley's message.
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);

    }
    /**
     * Takes the shared receipt into lista and counts the lines whose producto parses to 2; one or
     * more of them makes btnLimpiar visible.
     */
    void verificar_limpiar(){
        if (variables.getListadocobro() != null){

            int contador = 0;
            lista = variables.getListadocobro();

            for (int a = 0; a < lista.size(); a++){
                if (Integer.parseInt(lista.get(a).getProducto()) == 2){
                    contador = contador + 1;
                }
            }

            // Example: a receipt whose lines have producto 1, 1 and 2 gives contador 1 and shows
            // the button.
            if (contador > 0){
                btnLimpiar.setVisibility(View.VISIBLE);
            }

        } else {
            // Sin recibo en curso (p. ej. recien guardado): no se arrastran las lineas del anterior
            lista = null;
        }
    }

    /**
     * With no existing receipt, the new one holds only the selected months. Otherwise producto 1
     * lines come first, then the selected months, then producto 0 lines; earlier producto 2 lines
     * and any other producto value are dropped, so choosing again replaces the internet months
     * instead of duplicating them.
     */
    void cargar_recibo(){

        try {

            // Existing lines add their stored total and new months add monto plus recargo.
            // Example: months with monto 300.00 and recargo 0.00, then 300.00 and 15.00, give
            // 615.0, which is shown through String.valueOf rather than formateador.
            Double total = 0.0;

            if (lista == null){
                listado = new ArrayList<>();
                // Inclusive bound: ciclo 2 copies indices 0, 1 and 2.
                for (int x = 0; x <= ciclo; x++){
                    Detalle_Recibo_Mensualidades item = mensualidades.get(x);
                    Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(x, item.getIditem(), item.getProducto(), item.getMes(), item.getPeriodo(), item.getMensualidad(), item.getDescripcion(), item.getCantidad(), item.getDias(), item.getPrecio(), item.getMonto(), item.getRecargo(), item.getTotal());
                    listado.add(deta);
                    total = total + Double.parseDouble(item.getMonto()) + Double.parseDouble(item.getRecargo());

                }
                // Published to General first, and the adapter reads it back from there, so the
                // shared state and the shown list are the same receipt.
                variables.setListadocobro(listado);
                adapter = new Adaptador_Recibo_Cobro(getActivity(), variables.getListadocobro());
                lvRecibo.setAdapter(adapter);
                variables.setTotal_Recibo(total);
                tvTotal.setText(String.valueOf(total));
                llGuardar.setVisibility(View.VISIBLE);
                // Closes this fragment once the receipt has been updated; the transaction commits
                // asynchronously.
                getFragmentManager().beginTransaction().remove(this).commit();
            }
            else {
                listado = new ArrayList<>();
                for (int w = 0; w < lista.size(); w++){
                    // Lines with producto 1 keep their place at the top of the receipt.
                    if (Integer.parseInt(lista.get(w).getProducto()) == 1){
                        // The first argument is the index in the source list, so indices restart
                        // within each section of listado.
                        Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(w, lista.get(w).getIditem(), lista.get(w).getProducto(), lista.get(w).getMes(), lista.get(w).getPeriodo(), lista.get(w).getMensualidad(), lista.get(w).getDescripcion(), lista.get(w).getCantidad(), lista.get(w).getDias(), lista.get(w).getPrecio(), lista.get(w).getMonto(), lista.get(w).getRecargo(), lista.get(w).getTotal());
                        listado.add(deta);
                        total = total + Double.parseDouble(lista.get(w).getTotal());
                    }
                }

                // The newly selected internet months go in the middle, after the producto 1 lines.
                for (int y = 0; y <= ciclo; y++){
                    Detalle_Recibo_Mensualidades item = mensualidades.get(y);
                    Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(y, item.getIditem(), item.getProducto(), item.getMes(), item.getPeriodo(), item.getMensualidad(), item.getDescripcion(), item.getCantidad(), item.getDias(), item.getPrecio(), item.getMonto(), item.getRecargo(), item.getTotal());
                    listado.add(deta);
                    total = total + Double.parseDouble(item.getMonto()) + Double.parseDouble(item.getRecargo());
                }

                // Lines with producto 0 are appended last.
                for (int z = 0; z < lista.size(); z++){
                    if (Integer.parseInt(lista.get(z).getProducto()) == 0){
                        Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(z, lista.get(z).getIditem(), lista.get(z).getProducto(), lista.get(z).getMes(), lista.get(z).getPeriodo(), lista.get(z).getMensualidad(), lista.get(z).getDescripcion(), lista.get(z).getCantidad(), lista.get(z).getDias(), lista.get(z).getPrecio(), lista.get(z).getMonto(), lista.get(z).getRecargo(), lista.get(z).getTotal());
                        listado.add(deta);
                        total = total + Double.parseDouble(lista.get(z).getTotal());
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
        }
        catch (Exception ex){
            // Parse or index errors in the loops land here before General is written, so the
            // receipt stays as it was and the fragment stays open.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Keeps every line of lista whose producto is not 2 and recomputes the total from the stored
     * totals; it depends on lista as set by verificar_limpiar on the last resume.
     */
    void limpiar(){

        Double total = 0.0;
        listado = new ArrayList<>();

        for (int b = 0; b < lista.size(); b++){
            if (Integer.parseInt(lista.get(b).getProducto()) != 2){
                Detalle_Recibo_Cobro deta = new Detalle_Recibo_Cobro(b, lista.get(b).getIditem(), lista.get(b).getProducto(), lista.get(b).getMes(), lista.get(b).getPeriodo(), lista.get(b).getMensualidad(), lista.get(b).getDescripcion(), lista.get(b).getCantidad(), lista.get(b).getDias(), lista.get(b).getPrecio(), lista.get(b).getMonto(), lista.get(b).getRecargo(), lista.get(b).getTotal());
                listado.add(deta);
                total = total + Double.parseDouble(lista.get(b).getTotal());
            }

        }
        variables.setListadocobro(listado);
        adapter = new Adaptador_Recibo_Cobro(getActivity(), listado);
        lvRecibo.setAdapter(adapter);
        // A receipt left empty or totalling zero hides the save button with INVISIBLE, which keeps
        // its space in the layout. Example: lines with producto 1 and 2 and totals 250.00 and
        // 300.00 leave 250.0, and the button stays visible.
        if (total > 0){
            llGuardar.setVisibility(View.VISIBLE);
        }
        else {
            llGuardar.setVisibility(View.INVISIBLE);
        }

        variables.setTotal_Recibo(total);
        tvTotal.setText(String.valueOf(total));
        // Closes this fragment after clearing, just as cargar_recibo does after adding.
        getFragmentManager().beginTransaction().remove(this).commit();

    }

}
