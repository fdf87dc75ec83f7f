/*
 * Shows one receipt fetched from the server. onCreateView binds the views, adjusts the host
 * activity's toolbar and calls cargar_recibo. That method sends a GET with the connection values
 * and receipt id held in the General singleton, and shows a progress dialog while it waits. The
 * response callback fills the header, picks the fiscal or non-fiscal layout by the "cai" value,
 * and lists the detail lines in the RecyclerView. It then sums the amounts into the totals block.
 * The Fiscal flag it writes into General is read back later in the same callback to choose which
 * totals to show, and onDestroyView cancels any request still pending.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mostrar_Recibo  extends Fragment {
    /**
     * Shared singleton: it supplies the connection settings, receipt id and print flags, and
     * receives the Fiscal flag set while loading.
     */
    General variables = General.getInstance();

    /**
     * Static, so one field is shared by every instance of this fragment; each response path and
     * onDestroyView dismiss whatever dialog it holds.
     */
    static ProgressDialog dialog;
    TextView tvNombre, tvCodigo, tvPoblacion, tvCobrador, tvTelefono, tvDireccion1, tvDireccion2, tvEnLetras;
    TextView tvCorreo, tvEmpresa, tvRTN, tvTCai, tvCai, tvRangoAutorizado, tvInicial, tvFinal, tvLimite, tvFactura, tvRTNC;
    TextView tvTotal, tvComprobante, tvFecha, tvTitulo, tvTRecibo, tvObservaciones,tvTCC;
    TextView tvSubTotal, tvRecargo, tvSTG15, tv15, tvSTG18, tv18, tvSTExonerado, tvSTExento, tvDYR;
    LinearLayout llRecibo, llTotalSC, llTotalCC, llFecha, llBuscar, llEnLetras, llImprimir, llGuardar;
    ListView lvDetalle;
    ScrollView scrollView;
    RecyclerView rvDetalle;
    View vista;

    RequestQueue mQueue;
    /**
     * Turns the fiscal total into words for tvEnLetras.
     */
    Numero_Letras EnLetras = new Numero_Letras();
    /**
     * Taxable base and 15% tax share of the total, computed only in the fiscal branch.
     */
    Double STG15, ISV15;

    DetalleAdapter rv_adapter;
    /**
     * Backs the detail adapter and is cleared before each refill, so lines from an earlier load
     * are not repeated.
     */
    List<Detalle> list = new ArrayList<>();


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_mostrar_recibo, container, false);
        mQueue = Volley.newRequestQueue(getContext());

        llRecibo = vista.findViewById(R.id.llrecibo);
        llFecha = vista.findViewById(R.id.llfecha);
        llEnLetras = vista.findViewById(R.id.llenletras);
        llTotalSC = vista.findViewById(R.id.lltotalsc);
        llTotalCC = vista.findViewById(R.id.lltotalcc);
        // Looked up in the activity, not in this fragment's layout; its adapter is cleared after a
        // flagged print load.
        lvDetalle = getActivity().findViewById(R.id.lvdetalle);

        tvEmpresa = vista.findViewById(R.id.tvempresa);
        tvCorreo = vista.findViewById(R.id.tvcorreo);
        tvDireccion1 = vista.findViewById(R.id.tvdireccion1);
        tvDireccion2 = vista.findViewById(R.id.tvdireccion2);
        tvTelefono = vista.findViewById(R.id.tvtelefono);
        tvRTN = vista.findViewById(R.id.tvrtn);
        tvTRecibo = vista.findViewById(R.id.tvtrecibo);
        tvComprobante = vista.findViewById(R.id.tvrecibo);
        tvTCai = vista.findViewById(R.id.tvtcai);
        tvCai = vista.findViewById(R.id.tvcai);
        tvRangoAutorizado = vista.findViewById(R.id.tvrangoautorizado);
        tvInicial = vista.findViewById(R.id.tvinicial);
        tvFinal = vista.findViewById(R.id.tvfinal);
        tvLimite = vista.findViewById(R.id.tvlimite);
        tvFactura = vista.findViewById(R.id.tvfactura);
        tvFecha = vista.findViewById(R.id.tvfecha);
        tvCodigo = vista.findViewById(R.id.tvcodigo);
        tvNombre = vista.findViewById(R.id.tvnombre);
        tvRTNC = vista.findViewById(R.id.tvrtncliente);
        tvPoblacion = vista.findViewById(R.id.tvpoblacion);
        tvCobrador = vista.findViewById(R.id.tvcobrador);
        tvEnLetras = vista.findViewById(R.id.tvenletras);
        tvSubTotal = vista.findViewById(R.id.tvsubtotal);
        tvRecargo = vista.findViewById(R.id.tvrecargo);
        tvTotal = vista.findViewById(R.id.tvtotal);
        tvSTG15 = vista.findViewById(R.id.tvstg15);
        tvSTG18 = vista.findViewById(R.id.tvstg18);
        tvSTExonerado = vista.findViewById(R.id.tvstexonerado);
        tvSTExento = vista.findViewById(R.id.tvstexento);
        tvDYR = vista.findViewById(R.id.tvdyr);
        tv15 = vista.findViewById(R.id.tv15);
        tv18 = vista.findViewById(R.id.tv18);
        tvTCC = vista.findViewById(R.id.tvt);
        tvObservaciones = vista.findViewById(R.id.tvobservaciones);
        rvDetalle = vista.findViewById(R.id.rvdetalle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvDetalle.setLayoutManager(linearLayoutManager);

        // The title, search, print and save controls belong to the host activity, so this fragment
        // sets them on each view creation.
        tvTitulo = getActivity().findViewById(R.id.tvtitulo); tvTitulo.setText("Comprobante");
        llBuscar = getActivity().findViewById(R.id.llbuscar);
        llImprimir = getActivity().findViewById(R.id.llimprimir);
        llGuardar = getActivity().findViewById(R.id.llguardar);

        llBuscar.setVisibility(View.GONE);
        // The print button is only made visible here; when P_Imprimir is not 1 its current
        // visibility is left unchanged.
        if (variables.getP_Imprimir() == 1) {
            llImprimir.setVisibility(View.VISIBLE);
        }
        llGuardar.setVisibility(View.GONE);


        // Each new view issues a fresh request, and mQueue must be created first because the
        // request is added to it.
        cargar_recibo();
        return vista;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Cancelar la carga pendiente, quitar cuadro de carga y detener cola de solicitudes
        mQueue.cancelAll(request -> true);
        if (dialog != null) dialog.dismiss();
        // The queue is stopped only after pending requests are cancelled; onCreateView creates a
        // new queue the next time.
        mQueue.stop();
    }

    private void cargar_recibo() {
        String Servidor = variables.getBase_Servidor();
        String Usuario = variables.getBase_Usuario();
        String Clave = variables.getBase_Clave();
        String Base = variables.getBase_Base();
        // The receipt id comes from General and must be set before this fragment is shown.
        int comprobante = variables.getReciboID();

        // Indeterminate dialog; the success, status-false, JSON-error and network-error paths each
        // dismiss it.
        dialog = ProgressDialog.show(getContext(), "", "Cargando recibo, Por favor espere...", true);
        // The text values are passed through Uri.encode so spaces or '&' cannot break the query;
        // the receipt id is an int and is appended directly.
        String url = variables.getPath() + "recibos?funcion=1&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) +"&base=" + Uri.encode(Base) +"&recibo=" + comprobante;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When status is false the server's "error" text is shown in a toast and the
                    // receipt layout stays hidden.
                    boolean status = response.getBoolean("status");
                    if(status){
                        Double SubTotal = 0.00;
                        Double Recargo = 0.00;
                        Double Total = 0.00;

                        // Groups thousands and keeps two decimals using the default locale's
                        // symbols; in an English locale 1234.5 becomes "1,234.50".
                        DecimalFormat formateador = new DecimalFormat("##,###,##0.00");

                        JSONArray jsonArray = response.getJSONArray("recibo");
                        // Every entry writes to the same views, so when the array has several
                        // entries the last one is what stays on screen.
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject rec = jsonArray.getJSONObject(i);

                            tvEmpresa.setText(rec.getString("empresa"));
                            tvCorreo.setText(rec.getString("correo"));
                            tvDireccion1.setText(rec.getString("direccion1"));
                            tvDireccion2.setText(rec.getString("direccion2"));
                            tvTelefono.setText("TEL: " + rec.getString("telefono"));
                            // An empty RTN clears the label instead of showing a bare "RTN: ".
                            if (rec.getString("rtn").equals("")) {
                                tvRTN.setText("");
                            } else {
                                tvRTN.setText("RTN: " + rec.getString("rtn"));
                            }

                            // A cai of "0" marks a non-fiscal receipt: the CAI block and the
                            // amount in words are hidden and the receipt number and date are
                            // shown. Any other value fills the CAI range, relabels the number slot
                            // as "Fecha: " to hold the date, and hides the separate date row.
                            if (rec.getString("cai").equals("0")) {
                                variables.setFiscal(0);
                                tvTCai.setVisibility(View.GONE);
                                tvCai.setVisibility(View.GONE);
                                tvRangoAutorizado.setVisibility(View.GONE);
                                tvInicial.setVisibility(View.GONE);
                                tvFinal.setVisibility(View.GONE);
                                tvLimite.setVisibility(View.GONE);
                                tvFactura.setVisibility(View.GONE);
                                tvComprobante.setText(rec.getString("comprobante"));
                                tvFecha.setText(rec.getString("fecha"));
                                llEnLetras.setVisibility(View.GONE);
                            } else {
                                variables.setFiscal(1);
                                tvCai.setText(rec.getString("cai"));
                                tvInicial.setText("del " + rec.getString("inicial"));
                                tvFinal.setText("al   " + rec.getString("final"));
                                tvLimite.setText("Limite de Emision: " + rec.getString("limite"));
                                tvFactura.setText("Factura: " + rec.getString("factura"));
                                tvTRecibo.setText("Fecha: ");
                                tvComprobante.setText(rec.getString("fecha"));
                                llFecha.setVisibility(View.GONE);
                            }

                            tvCodigo.setText(rec.getString("codigo"));
                            tvNombre.setText(rec.getString("nombre"));

                            // Without a client RTN the line is hidden rather than left blank.
                            if (rec.getString("rtnc").equals("")) {
                                tvRTNC.setVisibility(View.GONE);
                            } else {
                                tvRTNC.setText("RTN:            "+ rec.getString("rtnc"));
                            }

                            tvPoblacion.setText(rec.getString("poblacion"));
                            tvCobrador.setText(rec.getString("cobrador"));

                            if (rec.getString("observaciones").equals("")) {
                                tvObservaciones.setVisibility(View.GONE);
                            } else {
                                tvObservaciones.setText("Observaciones: " + rec.getString("observaciones"));
                            }
                        }

                        // Las lineas se llenan de nuevo en cada carga, tambien cuando la vista se crea otra vez
                        list.clear();
                        // Monthly lines: SubTotal adds "monto", while Recargo and Total add their
                        // own fields.
                        JSONArray jsonArray1 = response.getJSONArray("mensualidades");
                        if (jsonArray1.length() > 0) {
                            for (int i=0; i<jsonArray1.length(); i++) {
                                JSONObject mes = jsonArray1.getJSONObject(i);
                                Detalle d = new Detalle(mes.getInt("id"), mes.getString("descripcion"),
                                        mes.getString("cantidad"), mes.getString("monto"),
                                        mes.getString("recargo"), mes.getString("total"));
                                list.add(d);

                                // Amounts arrive as strings with thousands commas, which are
                                // stripped before parsing, so "1,250.00" becomes 1250.0.
                                SubTotal += Double.parseDouble((mes.getString("monto")).replaceAll(",",""));
                                Recargo += Double.parseDouble((mes.getString("recargo")).replaceAll(",",""));
                                Total += Double.parseDouble((mes.getString("total")).replaceAll(",",""));
                            }
                        }

                        // Other charges use the same Detalle shape as the monthly lines, but
                        // SubTotal adds the line "total" instead of "monto".
                        JSONArray jsonArray2 = response.getJSONArray("otros");
                        if (jsonArray2.length() > 0) {
                            for (int i=0; i<jsonArray2.length(); i++) {
                                JSONObject mes = jsonArray2.getJSONObject(i);
                                Detalle d = new Detalle(mes.getInt("id"),  mes.getString("descripcion"),
                                        mes.getString("cantidad"), mes.getString("monto"),
                                        mes.getString("recargo"), mes.getString("total"));
                                list.add(d);

                                SubTotal += Double.parseDouble((mes.getString("total")).replaceAll(",",""));
                                Recargo += Double.parseDouble((mes.getString("recargo")).replaceAll(",",""));
                                Total += Double.parseDouble((mes.getString("total")).replaceAll(",",""));
                            }
                        }

                        // A new adapter is set on each load, built over the shared list.
                        rv_adapter = new DetalleAdapter(getActivity(), list);
                        rvDetalle.setAdapter(rv_adapter);

                        // Fiscal totals treat Total as already including 15% tax. For example,
                        // Total 115 gives STG15 = 115 / 1.15 = 100.00 and ISV15 = 115 − 100 =
                        // 15.00.
                        if (variables.getFiscal() == 1) {
                            // Total+"" passes Double's string form, for example "115.0", to the
                            // converter.
                            tvEnLetras.setText(EnLetras.Convertir(Total+"", true));
                            llTotalSC.setVisibility(View.GONE);

                            STG15 = (Total / 1.15);
                            ISV15 = (Total - (Total / 1.15));

                            tvSTG15.setText(formateador.format(STG15));
                            tv15.setText(formateador.format(ISV15));
                            tvTCC.setText(formateador.format(Total));
                        } else {
                            // Non-fiscal receipts show the three plain sums and hide the fiscal
                            // totals block.
                            tvSubTotal.setText(formateador.format(SubTotal));
                            tvRecargo.setText(formateador.format(Recargo));
                            tvTotal.setText(formateador.format(Total));

                            llTotalCC.setVisibility(View.GONE);
                        }

                        // The receipt appears only after every field above is filled; a
                        // JSONException thrown earlier leaves it hidden.
                        llRecibo.setVisibility(View.VISIBLE);
                        dialog.dismiss();

                        // When the print flag is set, it is reset to 0 and both the collection
                        // listing in General and the activity's detail list are cleared, so this
                        // runs once per flagged load.
                        if (variables.getImprimir_Recibo() == 1) {
                            variables.setImprimir_Recibo(0);

                            variables.setListadocobro(null);
                            lvDetalle.setAdapter(null);

                        }
                    } else{
                        Toast.makeText(getContext(),response.getString("error"),Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A missing key or wrong type lands here; fields filled before the failure
                    // keep their text.
                    e.printStackTrace();
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here, and the receipt layout stays hidden.
                error.printStackTrace();
                Toast.makeText(getContext(),error.getMessage(),Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, where the views are updated.
        mQueue.add(request);
    }
}
