/*
 * Shows a collection report: the receipts collected for the current user's bases between two dates
 * picked in the date labels, together with their count and summed total. onCreate sets up the
 * window, loads the company logo with Glide, wires the listeners and runs a first load. Each load,
 * whether from onCreate or the refresh button, turns the dd/MM/yyyy labels into yyyy-MM-dd, shows
 * a progress dialog and sends a GET request with a 30-second timeout. The response becomes a list
 * of Detalle_Reporte_Cobro plus a running sum. Back, whether from the button or the system key,
 * closes a fragment in flconemedorfecha if one is present, and otherwise returns to Menu.
 */
package edmt.dev.smartrouterboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import edmt.dev.smartrouterboard.detalle_cobro.Adaptador_Reporte_Cobro;
import edmt.dev.smartrouterboard.detalle_cobro.Detalle_Reporte_Cobro;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reporte_Cobros extends General
{
    private RequestQueue mQueue;
    private static ProgressDialog dialog;

    LinearLayout llBack, llActualizar;
    ImageView ivLogo;
    TextView tvTitulo, tvRecibosCobro, tvTotalCobro, tvFInicial, tvFFinal;
    ListView lvComprobantesCobro;

    DatePickerDialog dtpdCalendario;
    JsonObjectRequest request;
    FragmentTransaction transaction;

    DecimalFormat formateador = new DecimalFormat("##,###,##0.00");
    General variables = General.getInstance();
    ArrayList<Detalle_Reporte_Cobro> comprobantes = new ArrayList<Detalle_Reporte_Cobro>();
    Adaptador_Reporte_Cobro adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte_cobros);

        View contentView = findViewById(android.R.id.content);
        // setPadding takes pixels, so the size of this bottom gap on screen depends on the device
        // density.
        contentView.setPadding(0,0,0,140);  //abajo

        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        // With this set to true, the content is laid out inside the system bars rather than drawn
        // behind them.
        WindowCompat.setDecorFitsSystemWindows (window, true);

        llBack = findViewById(R.id.llback);
        ivLogo = findViewById(R.id.ivlogo);
        llActualizar = findViewById(R.id.llactualizarreporte);
        mQueue = Volley.newRequestQueue(this);
        tvTitulo = findViewById(R.id.tvtitulo);
        lvComprobantesCobro = findViewById(R.id.lvcomprobantescobro);
        tvRecibosCobro = findViewById(R.id.tvreciboscobro);
        tvTotalCobro = findViewById(R.id.tvtotalcobro);
        tvFInicial = findViewById(R.id.tvfechainicial);
        // Both labels start at today's date in dd/MM/yyyy; cargar_reporte splits this exact text
        // on "/", so it must keep three parts in day/month/year order.
        tvFInicial.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        tvFInicial.setPaintFlags(tvFInicial.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvFFinal = findViewById(R.id.tvfechafinal);
        tvFFinal.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        tvFFinal.setPaintFlags(tvFFinal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        cargar_logo_URL();

        // The first load runs before any listener is attached and covers the single day of today,
        // since both labels hold the same date.
        cargar_reporte();

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regresar();
            }
        });
        llActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar_reporte();
            }
        });

        tvFInicial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date the label currently
                // shows.
                final Calendar c = Calendar.getInstance();
                final int dia = c.get(Calendar.DAY_OF_MONTH);
                final int mes = c.get(Calendar.MONTH);
                final int año = c.get(Calendar.YEAR);
                dtpdCalendario = new DatePickerDialog(Reporte_Cobros.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1, and %02d pads the
                        // values; day 5 with monthOfYear 2 produces "05/03/" followed by the year.
                        tvFInicial.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + year);
                    }
                }, año, mes, dia);
                dtpdCalendario.setMessage("FECHA INICIAL");
                dtpdCalendario.show();
            }
        });
        tvFFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                final int dia = c.get(Calendar.DAY_OF_MONTH);
                final int mes = c.get(Calendar.MONTH);
                final int año = c.get(Calendar.YEAR);
                dtpdCalendario = new DatePickerDialog(Reporte_Cobros.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tvFFinal.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + year);
                    }
                }, año, mes, dia);
                dtpdCalendario.setMessage("FECHA FINAL");
                dtpdCalendario.show();
            }
        });

        lvComprobantesCobro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row only highlights it; no detail screen is opened from here.
                view.setSelected(true);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        //Detener cola de solicitudes
        mQueue.stop();
    }

    @Override
    public void onBackPressed()
    {
        regresar();
    }

    void cargar_logo_URL(){
        // The logo file is named after the current base; the loading drawable shows while the
        // image downloads, and noimage shows if the download fails.
        String url = variables.getPath() + "/img/companies/" + variables.getBase_Base() + ".png";

        Glide.with(this)
                .load(url).placeholder(R.drawable.loading).error(R.drawable.noimage)
                .into(ivLogo);
    }

    void regresar(){
        // A fragment in flconemedorfecha is treated as an open sub-screen: back closes only it,
        // re-enables the refresh button and restores the title stored in General.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flconemedorfecha);
        if (fragment != null){
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();

            llActualizar.setEnabled(true);

            tvTitulo.setText(variables.getTitulo());
        } else{
            // Otherwise the app goes to Menu with a slide animation, and finish removes this
            // activity from the back stack.
            Intent intent = new Intent(Reporte_Cobros.this, Menu.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
    }

    void cargar_reporte()
    {
        String Bases = variables.getUsuario_Bases();
        String Usuario = variables.getUsuario_IDCobro().toString();
        // Reorders the label text into yyyy-MM-dd for the query; a label reading 05/03 of year Y
        // is sent as Y-03-05.
        String[] parts = tvFInicial.getText().toString().split("/");
        String Inicial = parts[2] + "-" + parts[1] + "-" + parts[0];
        parts = tvFFinal.getText().toString().split("/");
        String Final = parts[2] + "-" + parts[1]+"-"+parts[0];

        dialog = ProgressDialog.show(Reporte_Cobros.this,"", "Cargando comprobantes, Por favor espere...",true);
        String url = variables.getPath() + "reportes?funcion=1&bases=" + Bases + "&usuario=" + Usuario + "&inicial=" + Inicial + "&final=" + Final;
        request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("status")) {
                        JSONArray jsonArray = response.getJSONArray("comprobantes");
                        // The sum uses the raw "total" strings, while each row keeps a copy
                        // formatted with formateador; totals "1500" and "250.5" give 1750.5, shown
                        // as "1,750.50" in a locale with comma grouping.
                        Double total = 0d;
                        comprobantes = new ArrayList<Detalle_Reporte_Cobro>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject recibo = jsonArray.getJSONObject(i);
                            // The loop index i serves as the entry's id, so ids follow the order
                            // of the response array.
                            Detalle_Reporte_Cobro detalle = new Detalle_Reporte_Cobro(i, recibo.getString("servidor"), recibo.getString("usuario"), recibo.getString("clave"), recibo.getString("base"), recibo.getString("recibo"), recibo.getString("nombre"), recibo.getString("fecha"), recibo.getString("comprobante"), formateador.format(Double.parseDouble(recibo.getString("total"))));
                            comprobantes.add(detalle);
                            total += Double.parseDouble(recibo.getString("total"));
                        }

                        adaptador = new Adaptador_Reporte_Cobro(Reporte_Cobros.this, comprobantes);
                        lvComprobantesCobro.setAdapter(adaptador);

                        // getCount equals the number of entries given to the adapter, so the
                        // receipt count matches the rows shown.
                        tvRecibosCobro.setText(String.valueOf(lvComprobantesCobro.getCount()));
                        tvTotalCobro.setText(formateador.format(total));

                        dialog.dismiss();
                    } else {
                        // A false status resets the count to 0 and the total to "0.00", then shows
                        // the server's "error" text; if that key is absent, getString throws and
                        // the catch below repeats the reset.
                        lvComprobantesCobro.setAdapter(null);
                        tvRecibosCobro.setText(String.valueOf(lvComprobantesCobro.getCount()));
                        tvTotalCobro.setText(formateador.format(0));
                        dialog.dismiss();
                        Toast.makeText(Reporte_Cobros.this, response.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lvComprobantesCobro.setAdapter(null);
                    tvRecibosCobro.setText(String.valueOf(lvComprobantesCobro.getCount()));
                    tvTotalCobro.setText(formateador.format(0));
                    dialog.dismiss();
                    Toast.makeText(Reporte_Cobros.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                lvComprobantesCobro.setAdapter(null);
                tvRecibosCobro.setText(String.valueOf(lvComprobantesCobro.getCount()));
                tvTotalCobro.setText(formateador.format(0));
                dialog.dismiss();
                Toast.makeText(Reporte_Cobros.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Each attempt waits up to 30000 ms, far longer than Volley's default of 2500 ms, while
        // keeping the default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }
}
