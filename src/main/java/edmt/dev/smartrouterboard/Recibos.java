/*
 * Looks up a subscriber by numeric code, fills the header and a tabbed set of fragments, and then
 * saves a receipt and prints it. Each server call is a Volley JSON GET to variables.getPath() that
 * carries the database connection parameters, and its outcome is checked through a "status" flag.
 * Nearly all state is shared through the General singleton held in variables: connection settings,
 * the selected subscriber, the item list, the receipt ID and the printer settings. Saving runs as
 * a fixed chain: guardar_recibo, verificar_detalle, guardar_detalle, cargar_recibo, then
 * Imprimir_Sin_Cai or Imprimir_Con_Cai. Printing draws either a TSC label with absolute
 * coordinates or an IminPrintUtils stream, chosen by Usuario_Interface.
 */
package edmt.dev.smartrouterboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.example.tscdll.TSCActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galvedex.printerlib.IminPrintUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity screen that extends General and also reads the General.getInstance() singleton through
 * variables. Overlay fragments go into the flcontenedor container and replace the title; the back
 * paths remove them and restore the title that was saved in variables.
 */
public class Recibos extends General {
    /**
     * One Volley queue, created in onCreate. Every lookup, save and print request in this class is
     * added to it, so its callbacks run back on the main thread, where they can touch the views
     * directly.
     */
    private RequestQueue mQueue;
    /**
     * A single static progress dialog that every request method overwrites with
     * ProgressDialog.show. Each callback dismisses whatever dialog is current. In the save chain,
     * the dialog opened by guardar_recibo stays up until guardar_detalle's callback closes it.
     */
    static ProgressDialog dialog;
    /**
     * Registered in onCreate, because androidx only accepts registerForActivityResult before the
     * activity is started. abrir_bluetooth launches it with the enable-Bluetooth intent, and the
     * result arrives in the lambda registered there.
     */
    private ActivityResultLauncher<Intent> bluetoothLauncher;
    /**
     * Process-wide shared state. This screen reads connection parameters, printer name and MAC,
     * interface type and permissions from it. It writes back the subscriber fields, the receipt
     * ID, the fiscal flag and the saved title for the other screens and fragments.
     */
    General variables = General.getInstance();

    TextView tvTitulo,tvNombre,tvPoblacion,tvServicio,tvEstado,tvAccion;
    LinearLayout llBack, llBuscar, llImprimir, llGuardar, llEstadoInternet, llUbicacion, llFragments;
    TabLayout tabLayout;
    ViewPager2 viewPager2;
    ViewPagerAdapter mAdapter;
    EditText etCodigo;
    ImageView ivLogo, ivEstado, ivUbicacion;
    FrameLayout flInformacion,flContenedor;
    FragmentTransaction transaction;
    Fragment frmBuscarAbonado, frmUbicacion;
    private final int Timer = 5000;
    JsonObjectRequest request;
    /**
     * Servidor through Base are copied once in onCreate and used by the lookup requests.
     * Mensualidades, Otros, TV and Internet are rebuilt by verificar_detalle and read by
     * guardar_detalle, so the two must run in that order.
     */
    String Servidor, Puerto, Usuario, Clave, Base, Mensualidades, Otros, TV, Internet;
    /**
     * Set only while a fiscal receipt is printed. STG15 holds the total without 15% tax and ISV15
     * holds the tax portion.
     */
    Double ISV15, STG15;
    public static IminPrintUtils mIminPrintUtils;
    /**
     * Turns the numeric receipt total into words for the fiscal receipt layouts.
     */
    Numero_Letras EnLetras = new Numero_Letras();
    /**
     * One TSC driver instance, reused for every label. Each print opens the port, builds the label
     * in the printer buffer, prints it and closes the port again.
     */
    TSCActivity TscDll = new TSCActivity();
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    InputStream mmInputStream;
    OutputStream mmOutputStream;
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;

    
    /**
     * Binds the views and copies connection parameters, then loads the company logo and reloads a
     * subscriber if another screen asked for it. Then it wires every button and registers the
     * Bluetooth result launcher. A subscriber's tabs are built only later, when buscar_codigo gets
     * a response.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recibos);

        // Establecer el padding en el contenedor principal
        View root = findViewById(android.R.id.content);
        // Reserves 140 pixels (raw pixels, not dp) at the bottom of the whole content area.
        root.setPadding(0, 0, 0, 140);

       Window window = getWindow();
       window.setNavigationBarColor(Color.BLACK);
       // With decor fitting enabled, the system bars inset the content, so the layout is not drawn
       // under the black navigation bar.
       WindowCompat.setDecorFitsSystemWindows(window, true);

        viewPager2 = findViewById(R.id.viewPager2);
        viewPager2.setPageTransformer(new ZoomOutPageTransformer());

        tabLayout = findViewById(R.id.tabLayout);
        // Hidden until a subscriber is found. buscar_codigo makes the tabs visible once the
        // response has been parsed.
        tabLayout.setVisibility(View.GONE);
        mQueue = Volley.newRequestQueue(this);

        llBack = findViewById(R.id.llback);
        ivLogo = findViewById(R.id.ivlogo);
        llBuscar = findViewById(R.id.llbuscar);
        llImprimir = findViewById(R.id.llimprimir);
        llGuardar = findViewById(R.id.llguardar);
        llEstadoInternet = findViewById(R.id.llestadointernet);
        llUbicacion = findViewById(R.id.llubicacion);
        // Starts disabled. buscar_codigo enables it only when the subscriber has a non-empty
        // latitude.
        llUbicacion.setEnabled(false);

        etCodigo = findViewById(R.id.tecodigo);
        tvTitulo = findViewById(R.id.tvtitulo);
        tvNombre = findViewById(R.id.tvnombre);
        tvPoblacion = findViewById(R.id.tvpoblacion);
        tvServicio = findViewById(R.id.tvservicio);
        tvEstado = findViewById(R.id.tvestado);
        tvAccion = findViewById(R.id.tvaccion);
        ivEstado = findViewById(R.id.ivestado);
        ivUbicacion = findViewById(R.id.ivubicacion);

        // These fields feed buscar_codigo and verificar_estado_internet. The save and print
        // methods instead read the same values again from variables into local variables of the
        // same names.
        Servidor = variables.getBase_Servidor();
        Puerto = variables.getBase_Puerto();
        Usuario = variables.getBase_Usuario();
        Clave = variables.getBase_Clave();
        Base = variables.getBase_Base();
        llFragments = findViewById(R.id.llfragments);
        // Created once and reused. Every tap on the search or location button adds this same
        // instance to flcontenedor.
        frmBuscarAbonado = new Buscar_Abonado();
        frmUbicacion = new Ubicacion_Abonado();

        cargar_logo_URL();

        // Another screen sets Cargar_Abonado to 1 and Abonado_Id to request an automatic lookup.
        // Any exception here is swallowed, so the screen still opens empty. Examples are a null
        // Abonado_Id or a code that parseInt rejects.
        try {
            if (variables.getCargar_Abonado() == 1) {
                etCodigo.setText(variables.getAbonado_Id().toString());
                buscar_codigo();
            }
        }
        catch (Exception er) { }

        // If an overlay fragment occupies flcontenedor, the back button removes it and re-enables
        // search. Otherwise it leaves the screen through regresar.
        llBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flcontenedor);
                if(fragment != null){
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    llBuscar.setEnabled(true);
                    // Button visibility is reset only when the saved title is "Recibos". The title
                    // saved before the overlay opened is always put back.
                    if(variables.getTitulo().equals("Recibos")) {
                        llImprimir.setVisibility(View.GONE);
                        llBuscar.setVisibility(View.VISIBLE);
                        llGuardar.setVisibility(View.GONE);
                    }
                    tvTitulo.setText(variables.getTitulo());
                }
                else{ regresar(); }
            }
        });

        // tvAccion works as a reload signal. Any non-empty text triggers a new lookup.
        // buscar_codigo later sets the text to "", which fires this watcher again, but the length
        // check stops a second lookup.
        tvAccion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs buscar_codigo with whatever code is currently in etCodigo.
                if (s.length() > 0) {
                    buscar_codigo();
                }
            }
        });

        // Only acts when the last lookup stored idestado 1. Setting Accion to 1 and tvAccion to
        // "1" reloads the subscriber, and the reload then jumps to tab 1 and shows any pending
        // Mensa message.
        llEstadoInternet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if(variables.getInternet_Estado() == 1) {
                        variables.setAccion(1);
                        tvAccion.setText("1");
                    }
                }
                catch (Exception err) {
                    Toast.makeText(Recibos.this, err.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        etCodigo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so each Enter press is processed once and the
                // matching key-up is ignored.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch(keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // A non-blank code hides the keyboard, starts the lookup and consumes
                            // the key. A blank field shows a toast and returns false, so the event
                            // continues to other handlers.
                            if(!etCodigo.getText().toString().trim().equalsIgnoreCase("")) {
                                ocultar_teclado();
                                buscar_codigo();
                                return true;
                            }
                            else {
                                etCodigo.requestFocus();
                                ocultar_teclado();
                                Toast.makeText(Recibos.this,"Antes debe ingresar el código a buscar...", Toast.LENGTH_LONG).show();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Opens the subscriber search overlay and stores the current title so the back paths can
        // restore it. Search is disabled while the overlay is shown, so the same fragment instance
        // is not added a second time.
        llBuscar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                transaction = getSupportFragmentManager().beginTransaction().add(R.id.flcontenedor, frmBuscarAbonado);
                transaction.commit();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etCodigo.getWindowToken(), 0);
                llBuscar.setEnabled(false);
                variables.setTitulo(tvTitulo.getText().toString());
                tvTitulo.setText("Buscar abonado");
            }
        });

        llImprimir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reprinting needs a configured printer name. Fiscal, set from the save response
                // in guardar_recibo, picks the layout: 0 prints without the CAI block, anything
                // else prints with it.
                if (!"".equals(variables.getNombre_impresora())) {
                    if (variables.getFiscal() == 0) { Imprimir_Sin_Cai(); }
                    else { Imprimir_Con_Cai(); }
                }
                else {
                    Toast.makeText(Recibos.this, "Antes debe seleccionar la impresora predeterminada para realizar la imprecion del documento...", Toast.LENGTH_LONG).show();
                }
            }
        });

        llGuardar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Asks for confirmation first. The save button is hidden before the request
                // starts, so it cannot be tapped again while the save chain is running.
                new AlertDialog.Builder(Recibos.this)
                        .setIcon(R.drawable.ic_cobrar)
                        .setTitle("Guardar Recibo")
                        .setMessage("Desea guardar el recibo?")
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                llGuardar.setVisibility(View.GONE);
                                guardar_recibo();
                            }
                        })
                        .setNegativeButton("Cancelar", null)
                        .show();
            }
        });

        // Shows the location fragment. The button is enabled only when the loaded subscriber has
        // coordinates.
        llUbicacion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                transaction = getSupportFragmentManager().beginTransaction().add(R.id.flcontenedor, frmUbicacion);
                transaction.commit();
            }
        });

        bluetoothLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only shows a toast for the outcome; nothing else waits on it.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Toast.makeText(this, "Bluetooth activado", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Bluetooth no activado", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same behaviour as the on-screen back button, except that here search, print and save
     * visibility is reset whenever an overlay is removed, whatever the saved title is.
     */
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flcontenedor);
        if(fragment != null){
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            llBuscar.setEnabled(true);
            llImprimir.setVisibility(View.GONE);
            llBuscar.setVisibility(View.VISIBLE);
            llGuardar.setVisibility(View.GONE);
            tvTitulo.setText(variables.getTitulo());
        }
        else{ regresar(); }
    }

    public View getCurrentFocus(){
        return super.getCurrentFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Always passes true to the superclass, whatever focus value the window actually reports.
        super.onWindowFocusChanged(true);
    }

    void cargar_logo_URL(){
        // The logo URL is the path plus "/img/companies/" plus the database name plus ".png". For
        // example, a base "abc" gives "<path>/img/companies/abc.png". Glide shows the loading
        // drawable while fetching and noimage if the load fails.
        String url = variables.getPath() + "/img/companies/" + variables.getBase_Base() + ".png";
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.noimage)
                .into(ivLogo);
    }

    /**
     * Looks up the Bluetooth adapter and, if it is off, asks the user to turn it on. The answer
     * comes back in bluetoothLauncher's callback. An adapter that is already on needs no action,
     * and a missing adapter only shows a toast.
     */
    void abrir_bluetooth() {
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter;

            // Para versiones de Android 12+ (API 31+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            // A null adapter means the device has no Bluetooth hardware.
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth no está disponible", Toast.LENGTH_LONG).show();
                return;
            }

            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                bluetoothLauncher.launch(enableBtIntent);
            }
        }
        catch (Exception err) {
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the auto-load flag, the saved title and the receipt ID, so the next visit starts
     * without a preselected subscriber or receipt. Then it opens Menu with a slide animation.
     * finish removes this screen from the back stack.
     */
    void regresar() {
        variables.setCargar_Abonado(0);
        variables.setTitulo("");
        variables.setReciboID(0);
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    /**
     * Fetches one subscriber (funcion=1) and fills the header views and the shared subscriber
     * fields. It then picks one of six tab layouts based on service type, connection type and the
     * P_Cobrar permission. A false status shows the server's "error" text in a toast.
     */
    void buscar_codigo() {
        // parseInt throws on empty or non-numeric text. That happens before the dialog is shown,
        // so no dialog is left open in that case.
        int Codigo = Integer.parseInt(etCodigo.getText().toString());
        dialog = ProgressDialog.show(this, "", "Cargando abonado, Por favor espere...", true);
        // String parameters are URL-encoded. The code is an int, so it goes into the URL as it is.
        String url = variables.getPath() + "abonados?funcion=1&servidor="+ Uri.encode(Servidor) + "&puerto=" + Uri.encode(Puerto) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) +"&base=" + Uri.encode(Base) + "&codigo="+ Codigo;
        request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        JSONArray jsonArray1 = response.getJSONArray("abonado");
                        // Each array element overwrites the same views and shared fields, so if
                        // several subscribers come back, the last one is what stays on screen.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject abonado = jsonArray1.getJSONObject(i);
                            // The shared list of billable items is reset to null, so a later save
                            // cannot reuse items chosen for a previously loaded subscriber.
                            variables.setListadocobro(null);
                            tvNombre.setText(abonado.getString("nombre"));
                            tvPoblacion.setText(abonado.getString("poblacion"));
                            tvServicio.setText(abonado.getString("servicio"));
                            // idestado 1 gets the online color, 2 red, and 3 or 11 the offline
                            // color. Any other value keeps the color left by the previous lookup.
                            if (abonado.getInt("idestado") == 1) { tvEstado.setTextColor(getResources().getColor(R.color.online)); }
                            if (abonado.getInt("idestado") == 2) { tvEstado.setTextColor(getResources().getColor(R.color.red)); }
                            if (abonado.getInt("idestado") == 3 || abonado.getInt("idestado") == 11) { tvEstado.setTextColor(getResources().getColor(R.color.offline)); }
                            tvEstado.setText(abonado.getString("estado"));
                            variables.setInstalacion(abonado.getString("instalacion"));
                            variables.setIdentidad(abonado.getString("identidad"));
                            variables.setTelefono(abonado.getString("telefono"));
                            variables.setBoCol(abonado.getString("bocol"));
                            variables.setDireccion(abonado.getString("direccion"));
                            variables.setTipo(abonado.getString("tipo"));
                            variables.setMonto(abonado.getString("monto"));
                            variables.setDescuento(abonado.getString("descuento"));
                            // The raw idestado is also stored for the llEstadoInternet handler,
                            // which only reacts to 1.
                            variables.setInternet_Estado(abonado.getInt("idestado"));
                            variables.setIDConexion(abonado.getString("idconexion"));
                            variables.setConexion(abonado.getString("conexion"));
                            variables.setIdentificador(abonado.getString("identificador"));
                            variables.setMac(abonado.getString("mac"));
                            variables.setMB(abonado.getString("mb"));
                            variables.setComprobantes(abonado.getString("recibos"));
                            variables.setLatitud_Abonado(abonado.getString("latitud"));
                            variables.setLongitud_Abonado(abonado.getString("longitud"));
                            // An empty latitude disables the location button and shows the
                            // no-location icon. The longitude is not checked.
                            if (variables.getLatitud_Abonado().equals("")) {
                                llUbicacion.setEnabled(false);
                                ivUbicacion.setImageResource(R.drawable.ic_location_no);
                            }
                            else {
                                llUbicacion.setEnabled(true);
                                ivUbicacion.setImageResource(R.drawable.ic_location);
                            }
                            // The shared subscriber ID comes from the text field that was queried,
                            // not from the response. verificar_estado_internet and the save chain
                            // read this value.
                            variables.setAbonado_Id(Integer.parseInt(etCodigo.getText().toString()));
                            tabLayout.setVisibility(View.VISIBLE);
                            // Dismissed before the tabs are built and before
                            // verificar_estado_internet, which replaces the static dialog with its
                            // own.
                            dialog.dismiss();
                            // "TV" sets Servicio to 1, hides the connection icon and resets
                            // Tipoconexion to 0. "INTERNET" sets 2, and "TV - INTERNET" or "TV -
                            // FO" set 3. Any other service string builds no tabs, so the previous
                            // adapter stays on screen.
                            if (abonado.getString("servicio").equals("TV")) {
                                variables.setServicio(1);
                                ivEstado.setVisibility(View.GONE);
                                variables.setTipoconexion(0);
                                // P_Cobrar 1 selects the variant with a trailing Generar_Recibo
                                // tab labelled COB.
                                if (variables.getP_Cobrar() == 1) {
                                    cargar_fragments_tv_cobro();
                                }
                                else { cargar_fragments_tv(); }
                            }
                            else if (abonado.getString("servicio").equals("INTERNET")) {
                                variables.setServicio(2);
                                if (variables.getP_Cobrar() == 1) {
                                    // Connection IDs "1", "4" and "5" get the layout with the
                                    // Conexion tab. The ONU status query runs only when an
                                    // Identificador is present. All other IDs get the layout
                                    // without Conexion.
                                    if (variables.getIDConexion().equals("1") || variables.getIDConexion().equals("4") || variables.getIDConexion().equals("5")) {
                                        if (!variables.getIdentificador().equals("")) { verificar_estado_internet(); }
                                        cargar_fragments_conexion_cobro();
                                    }
                                    else { cargar_fragments_sin_conexion_cobro(); }
                                }
                                else {
                                    if (variables.getIDConexion().equals("1") || variables.getIDConexion().equals("4") || variables.getIDConexion().equals("5")) {
                                        if (!variables.getIdentificador().equals("")) { verificar_estado_internet(); }
                                        cargar_fragments_conexion();
                                    }
                                    else { cargar_fragments_sin_conexion(); }
                                }
                            }
                            else if (abonado.getString("servicio").equals("TV - INTERNET") || abonado.getString("servicio").equals("TV - FO")) {
                                variables.setServicio(3);
                                if (variables.getP_Cobrar() == 1) {
                                    if (variables.getIDConexion().equals("1") || variables.getIDConexion().equals("4") || variables.getIDConexion().equals("5")) {
                                        if (!variables.getIdentificador().equals("")) { verificar_estado_internet(); }
                                        cargar_fragments_conexion_cobro();
                                    }
                                    else { cargar_fragments_sin_conexion_cobro(); }
                                }
                                else {
                                    if (variables.getIDConexion().equals("1") || variables.getIDConexion().equals("4") || variables.getIDConexion().equals("5")) {
                                        if (!variables.getIdentificador().equals("")) { verificar_estado_internet(); }
                                        cargar_fragments_conexion();
                                    }
                                    else { cargar_fragments_sin_conexion(); }
                                }
                            }
                        }
                        // Set by the llEstadoInternet reload. Tab 1 is EST in the TV and
                        // no-connection layouts, and CON in the connection layouts. Every layout
                        // has at least four tabs, so that tab exists. Clearing tvAccion fires the
                        // watcher with empty text, which does not search again.
                        if(variables.getAccion() == 1) {
                            tabLayout.getTabAt(1).select();
                            if(!variables.getMensa().equals("")) { Toast.makeText(Recibos.this,variables.getMensa(), Toast.LENGTH_LONG).show(); }
                            variables.setAccion(0);
                            tvAccion.setText("");
                            variables.setMensa("");
                        }
                    }
                    else {
                        // A false status carries the server's message in "error".
                        dialog.dismiss();
                        Toast.makeText(Recibos.this, response.getString("error"), Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(Recibos.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and non-2xx HTTP replies end here, with the "Mi
                // error..." prefix on the message.
                dialog.dismiss();
                error.printStackTrace();
                Toast.makeText(Recibos.this, "Mi error..." + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);
    }

    /**
     * Asks the server for the ONU status (funcion=7) of the current Abonado_Id and shows it as an
     * icon and tint on ivEstado. It also stores the connection type that the response returns.
     */
    void verificar_estado_internet() {
        int Codigo = variables.getAbonado_Id();
        dialog = ProgressDialog.show(this, "", "Verificando estado de la conexion, Por favor espere...", true);
        String url = variables.getPath() + "abonados?funcion=7&servidor=" + Uri.encode(Servidor) + "&usuario="+ Uri.encode(Usuario) + "&clave="+ Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&codigo=" + Codigo;
        request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    boolean status = response.getBoolean("status");
                    if(status) {
                        String estado = response.getString("onu_status");
                        // "Online", "Offline", "Power fail" and "LOS" each get their own icon and
                        // tint. Any other status keeps the previous icon, but the view is still
                        // made visible below.
                        if(estado.equals("Online") ) {
                            ivEstado.setImageResource(R.drawable.ic_word);
                            ivEstado.setColorFilter(getResources().getColor(R.color.online));
                        }
                        if(estado.equals("Offline")) {
                            ivEstado.setImageResource(R.drawable.ic_conection_fail);
                            ivEstado.setColorFilter(getResources().getColor(R.color.offline));
                        }
                        if(estado.equals("Power fail")) {
                            ivEstado.setImageResource(R.drawable.ic_power_off);
                            ivEstado.setColorFilter(getResources().getColor(R.color.black));
                        }
                        if(estado.equals("LOS")) {
                            ivEstado.setImageResource(R.drawable.ic_fiber_cut);
                            ivEstado.setColorFilter(getResources().getColor(R.color.offline));
                        }
                        // Stored for other screens. For TV-only subscribers buscar_codigo resets
                        // it to 0.
                        variables.setTipoconexion(response.getInt("conexion"));
                        ivEstado.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                    else {
                        // A false status shows the no-connection icon in the app color instead of
                        // an error toast.
                        ivEstado.setImageResource(R.drawable.ic_sinconexion);
                        ivEstado.setColorFilter(getResources().getColor(R.color.app));
                        ivEstado.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                }
                catch (JSONException err){
                    // INVISIBLE keeps the icon's layout space. buscar_codigo uses GONE for TV-only
                    // subscribers.
                    ivEstado.setVisibility(View.INVISIBLE);
                    dialog.dismiss();
                    Toast.makeText(Recibos.this, err.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ivEstado.setVisibility(View.INVISIBLE);
                dialog.dismiss();
                error.printStackTrace();
                Toast.makeText(Recibos.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        mQueue.add(request);
    }

    /**
     * Builds a new adapter each call, replacing the pages of the previous subscriber. The tab
     * labels are matched to positions in the switch, so the order of addFragment calls and the
     * case labels must change together: 0 INF, 1 EST, 2 REC, 3 OBS.
     */
    void cargar_fragments_tv() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mAdapter.addFragment(new Informacion_Abonado());
        mAdapter.addFragment(new Estado_Cuenta());
        mAdapter.addFragment(new Recibos_Abonado());
        mAdapter.addFragment(new Observaciones_Abonado());
        llFragments.setBackgroundResource(R.drawable.fragment_abonados);
        viewPager2.setAdapter(mAdapter);
        // A new mediator is attached for each new adapter, so tab titles are regenerated for the
        // current page set.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch(position) {
                    case 0:
                        tab.setText("INF");
                        break;
                    case 1:
                        tab.setText("EST");
                        break;
                    case 2:
                        tab.setText("REC");
                        break;
                    case 3:
                        tab.setText("OBS");
                        break;
                }
            }
        }).attach();
    }

    /**
     * The same four tabs as cargar_fragments_tv, plus Generar_Recibo at position 4 labelled COB.
     * Used when P_Cobrar is 1.
     */
    void cargar_fragments_tv_cobro() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mAdapter.addFragment(new Informacion_Abonado());
        mAdapter.addFragment(new Estado_Cuenta());
        mAdapter.addFragment(new Recibos_Abonado());
        mAdapter.addFragment(new Observaciones_Abonado());
        mAdapter.addFragment(new Generar_Recibo());
        llFragments.setBackgroundResource(R.drawable.fragment_abonados);
        viewPager2.setAdapter(mAdapter);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch(position) {
                    case 0:
                        tab.setText("INF");
                        break;
                    case 1:
                        tab.setText("EST");
                        break;
                    case 2:
                        tab.setText("REC");
                        break;
                    case 3:
                        tab.setText("OBS");
                        break;
                    case 4:
                        tab.setText("COB");
                        break;
                }
            }
        }).attach();
    }

    /**
     * Same pages and labels as cargar_fragments_tv. Used for internet subscribers whose connection
     * ID is not 1, 4 or 5.
     */
    void cargar_fragments_sin_conexion() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mAdapter.addFragment(new Informacion_Abonado());
        mAdapter.addFragment(new Estado_Cuenta());
        mAdapter.addFragment(new Recibos_Abonado());
        mAdapter.addFragment(new Observaciones_Abonado());
        llFragments.setBackgroundResource(R.drawable.fragment_abonados);
        viewPager2.setAdapter(mAdapter);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch(position) {
                    case 0:
                        tab.setText("INF");
                        break;
                    case 1:
                        tab.setText("EST");
                        break;
                    case 2:
                        tab.setText("REC");
                        break;
                    case 3:
                        tab.setText("OBS");
                        break;
                }
            }
        }).attach();
    }

    /**
     * Same pages and labels as cargar_fragments_tv_cobro, chosen when such a subscriber may be
     * billed.
     */
    void cargar_fragments_sin_conexion_cobro() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mAdapter.addFragment(new Informacion_Abonado());
        mAdapter.addFragment(new Estado_Cuenta());
        mAdapter.addFragment(new Recibos_Abonado());
        mAdapter.addFragment(new Observaciones_Abonado());
        mAdapter.addFragment(new Generar_Recibo());
        llFragments.setBackgroundResource(R.drawable.fragment_abonados);
        viewPager2.setAdapter(mAdapter);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch(position) {
                    case 0:
                        tab.setText("INF");
                        break;
                    case 1:
                        tab.setText("EST");
                        break;
                    case 2:
                        tab.setText("REC");
                        break;
                    case 3:
                        tab.setText("OBS");
                        break;
                    case 4:
                        tab.setText("COB");
                        break;
                }
            }
        }).attach();
    }

    /**
     * Inserts Conexion at position 1, which shifts EST, REC and OBS one place to the right. The
     * case labels here follow that shift.
     */
    void cargar_fragments_conexion() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mAdapter.addFragment(new Informacion_Abonado());
        mAdapter.addFragment(new Conexion());
        mAdapter.addFragment(new Estado_Cuenta());
        mAdapter.addFragment(new Recibos_Abonado());
        mAdapter.addFragment(new Observaciones_Abonado());
        llFragments.setBackgroundResource(R.drawable.fragment_abonados);
        viewPager2.setAdapter(mAdapter);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch(position) {
                    case 0:
                        tab.setText("INF");
                        break;
                    case 1:
                        tab.setText("CON");
                        break;
                    case 2:
                        tab.setText("EST");
                        break;
                    case 3:
                        tab.setText("REC");
                        break;
                    case 4:
                        tab.setText("OBS");
                        break;
                }
            }
        }).attach();
    }

    /**
     * Six pages: the connection layout plus Generar_Recibo at position 5. Any new page must get a
     * matching case label here.
     */
    void cargar_fragments_conexion_cobro() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mAdapter.addFragment(new Informacion_Abonado());
        mAdapter.addFragment(new Conexion());
        mAdapter.addFragment(new Estado_Cuenta());
        mAdapter.addFragment(new Recibos_Abonado());
        mAdapter.addFragment(new Observaciones_Abonado());
        mAdapter.addFragment(new Generar_Recibo());
        llFragments.setBackgroundResource(R.drawable.fragment_abonados);
        viewPager2.setAdapter(mAdapter);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch(position) {
                    case 0:
                        tab.setText("INF");
                        break;
                    case 1:
                        tab.setText("CON");
                        break;
                    case 2:
                        tab.setText("EST");
                        break;
                    case 3:
                        tab.setText("REC");
                        break;
                    case 4:
                        tab.setText("OBS");
                        break;
                    case 5:
                        tab.setText("COB");
                        break;
                }
            }
        }).attach();
    }

    /**
     * Uses the window token of the focused view. If nothing has focus, the keyboard is left as it
     * is.
     */
    void ocultar_teclado() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * First step of the save chain. It sends the receipt header (funcion=1) with the collector,
     * subscriber, name, total and user. On success it stores the returned receipt ID, voucher
     * count and fiscal flag, then calls verificar_detalle, leaving the dialog open for the next
     * request.
     */
    void guardar_recibo() {
        try {
            // Reset before the request, so if the save fails the print buttons fall back to the
            // layout without CAI.
            variables.setFiscal(0);
            String Servidor = variables.getBase_Servidor();
            String Usuario = variables.getBase_Usuario();
            String Clave = variables.getBase_Clave();
            String Base = variables.getBase_Base();
            // These toString calls throw if a value was never set. They run before the dialog is
            // created, so the outer catch only needs to show a toast.
            String Receptor = variables.getUsuario_Receptor().toString();
            String Codigo = variables.getAbonado_Id().toString();
            String Nombre = tvNombre.getText().toString();
            String Total = variables.getTotal_Recibo().toString();
            String Observaciones = "";
            String IdUsuario = variables.getUsuario_IDCobro().toString();
            dialog = ProgressDialog.show(this, "GUARDAR", "Guardando recibo, Por favor espere...", true);
            // Only the string parameters go through Uri.encode. Receptor, Codigo, Total and
            // IdUsuario are appended exactly as their toString produced them.
            String url = variables.getPath() + "guardar_recibo?funcion=1&servidor="+ Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) +"&base=" + Uri.encode(Base) + "&receptor="+ Receptor + "&codigo=" + Codigo + "&nombre=" + Uri.encode(Nombre) + "&total=" + Total + "&observaciones=" + Uri.encode(Observaciones) + "&idusuario=" + IdUsuario;
            request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("status");
                        if(status) {
                            variables.setComprobantes(response.getString("comprobantes"));
                            // The server sends the receipt number as a string. A non-numeric value
                            // makes parseInt throw a NumberFormatException, which the
                            // JSONException catch below does not handle.
                            variables.setReciboID(Integer.parseInt(response.getString("recibo")));
                            variables.setFiscal(response.getInt("fiscal"));
                            verificar_detalle();
                        }
                        else {
                            dialog.dismiss();
                            Toast.makeText(Recibos.this, response.getString("error"), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException err) {
                        err.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(Recibos.this, err.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(Recibos.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            // Each attempt waits up to 30000 ms. One retry is allowed, and a multiplier of 1.0
            // keeps the retry at 30 s too, so the error listener can be reached after about a
            // minute.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            mQueue.add(request);
        }
        catch (Exception err) {
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the shared item list into two text lists of parenthesised tuples for guardar_detalle.
     * Monthly items (product 1 or 2) go to Mensualidades and other charges (product 0) go to
     * Otros. It also records the year-month of the last TV and the last internet month, then sends
     * the detail.
     */
    void verificar_detalle() {
        try {
            String nulo = "";
            String itemid, productoid, nombre, ano, mes, cantidad, dias, monto, recargo, total;
            String rec = String.valueOf(variables.getReciboID());
            String abonadoid = String.valueOf(variables.getAbonado_Id());
            // Cleared on every run, so tuples from an earlier save are never sent again.
            Mensualidades = "";
            Otros = "";
            TV = "";
            Internet = "";
            // A null list, as left by buscar_codigo, throws here and lands in the catch below, so
            // guardar_detalle is not called.
            for(int d = 0; d < variables.getListadocobro().size(); d ++) {
                itemid = variables.getListadocobro().get(d).getIditem();
                productoid = variables.getListadocobro().get(d).getProducto();
                // La descripcion va entre comillas simples en la tupla: cada comilla suya se dobla para que siga siendo un solo texto
                nombre = variables.getListadocobro().get(d).getDescripcion().replace("'", "''");
                ano = variables.getListadocobro().get(d).getPeriodo();
                mes = variables.getListadocobro().get(d).getMes();
                cantidad = variables.getListadocobro().get(d).getCantidad();
                dias = variables.getListadocobro().get(d).getDias();
                monto = variables.getListadocobro().get(d).getMonto();
                recargo = variables.getListadocobro().get(d).getRecargo();
                total = variables.getListadocobro().get(d).getTotal();
                // For a TV item TV becomes "<ano>-<mes>-01", and a later TV item overwrites it. An
                // item with a product code other than 0, 1 or 2 is in neither list.
                if(productoid.equals("1")) {
                    TV = ano + "-" + mes + "-01"; 
                    if (Mensualidades.equals(nulo)) {
                        // Nine fields per tuple, in this order: recibo, item, producto, ano, mes,
                        // dias, monto, recargo, abonado. For example, receipt 57 with item 3 gives
                        // "(57,3,1,<ano>,<mes>,30,350,0,1200)", and a second item is added after a
                        // comma.
                        Mensualidades = "(" + rec + "," + itemid + "," + productoid + "," + ano + "," + mes + "," + dias + "," + monto + "," + recargo + "," + abonadoid + ")";
                    } 
                    else {
                        Mensualidades = Mensualidades + "," + "(" + rec + "," + itemid + "," + productoid + "," + ano + "," + mes + "," + dias + "," + monto + "," + recargo + "," + abonadoid + ")";
                    }
                }
                // Internet months land in the same Mensualidades list as TV months. Only the date
                // marker goes to Internet instead of TV.
                if(productoid.equals("2")) { 
                    Internet = ano + "-" + mes + "-01";
                    if (Mensualidades.equals(nulo)) {
                        Mensualidades = "(" + rec + "," + itemid + "," + productoid + "," + ano + "," + mes + "," + dias + "," + monto + "," + recargo + "," + abonadoid + ")";
                    } 
                    else {
                        Mensualidades = Mensualidades + "," + "(" + rec + "," + itemid + "," + productoid + "," + ano + "," + mes + "," + dias + "," + monto + "," + recargo + "," + abonadoid + ")";
                    }
                }
                if(productoid.equals("0")) {
                    if (Otros.equals(nulo)) {
                        // Six fields per tuple: recibo, item, quoted descripcion, cantidad, monto,
                        // total. For example, "(57,9,'Cable ''HD''',1,100,100)" for the
                        // description Cable 'HD'.
                        Otros = "(" + rec + "," + itemid + ",'" + nombre + "'," + cantidad + "," + monto + "," + total + ")";
                    } 
                    else {
                        Otros = Otros + "," +"(" + rec + "," + itemid + ",'" + nombre + "'," + cantidad + "," + monto + "," + total + ")";
                    }
                }
            }
            guardar_detalle();
        }
        catch (Exception err) {
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Second save request (funcion=6). It sends the tuple lists, the last TV and internet month
     * markers and the subscriber. Success closes the dialog that guardar_recibo opened and shows
     * the saved receipt.
     */
    void guardar_detalle() {
        try {
            String Servidor = variables.getBase_Servidor();
            String Usuario = variables.getBase_Usuario();
            String Clave = variables.getBase_Clave();
            String Base = variables.getBase_Base();
            String abonadoid = String.valueOf(variables.getAbonado_Id());
            // Otros is URL-encoded, so spaces, quotes and commas in the descriptions arrive
            // intact. Mensualidades, TV and Internet are appended as built. Empty lists are sent
            // as empty parameters.
            String url = variables.getPath() + "guardar_recibo?funcion=6&servidor=" + Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave=" + Uri.encode(Clave) +"&base=" + Uri.encode(Base) + "&mensualidades=" + Mensualidades + "&otros=" + Uri.encode(Otros) + "&uptv=" + TV + "&upinternet=" + Internet + "&codigo=" + abonadoid;
            request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            dialog.dismiss();
                            // Runs only after the server has accepted the detail, so the receipt
                            // that is shown and printed already contains its items.
                            cargar_recibo();
                        }
                        else {
                            dialog.dismiss();
                            Toast.makeText(Recibos.this, response.getString("error"), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException err) {
                        err.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(Recibos.this, err.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(Recibos.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            // Same timing as the header save: 30 s per attempt and one retry.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            mQueue.add(request);
        }
        catch (Exception err) {
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the saved receipt in the Mostrar_Recibo overlay and prints it at once if a printer is
     * configured. The fiscal flag from guardar_recibo chooses the layout. The current title is
     * stored first so the back paths can restore it.
     */
    void cargar_recibo() {
        // Sets the shared Imprimir_Recibo flag to 1 before the receipt overlay is added.
        variables.setImprimir_Recibo(1);
        Mostrar_Recibo mostrar_recibo = new Mostrar_Recibo();
        transaction = getSupportFragmentManager().beginTransaction().add(R.id.flcontenedor, mostrar_recibo);
        transaction.commit();
        variables.setTitulo(tvTitulo.getText().toString());
        tvTitulo.setText("Comprobante");
        if (!"".equals(variables.getNombre_impresora())) {
            if (variables.getFiscal() == 0) { Imprimir_Sin_Cai(); }
            else { Imprimir_Con_Cai(); } 
        }
        else {
            Toast.makeText(this, "Antes debe seleccionar la impresora predeterminada para realizar la imprecion del documento...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads the receipt with ReciboID (recibos funcion=1) and prints it without the CAI block.
     * Usuario_Interface 1 draws a TSC label with absolute coordinates. 2 streams lines and columns
     * to IminPrintUtils. Any other value prints nothing and only closes the dialog.
     */
    void Imprimir_Sin_Cai() {
        try {
            String Servidor = variables.getBase_Servidor();
            String Usuario = variables.getBase_Usuario();
            String Clave = variables.getBase_Clave();
            String Base = variables.getBase_Base();
            int comprobante = variables.getReciboID();
            dialog = ProgressDialog.show(this, "", "Imprimiendo comprobante, Por favor espere...", true);
            String url = variables.getPath() + "recibos?funcion=1&servidor="+ Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave="+ Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&recibo="+ comprobante;
            request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            String linea = "", rtnc, obs, nombrec, poblacionc, cobradorc;
                            // The printed totals are summed from the item strings after removing
                            // thousands separators. For example, "1,250.00" is parsed as 1250.0.
                            Double SubTotal = 0.00, Recargo = 0.00, Total = 0.00;
                            // ancho is the running vertical position of the next item row, and
                            // alto is the label height given to setup. ancho starts at 595, which
                            // is 32 below the header separator at 563. With a customer RTN it
                            // moves 35 lower.
                            int ancho = 595, alto = 100;

                            // Groups digits in threes and keeps two decimals. For example, 1250.5
                            // prints as "1,250.50" and 0 as "0.00".
                            DecimalFormat formateador = new DecimalFormat("##,###,##0.00");
                            CharSequence enie = "N";
                            JSONArray jsonArray1 = response.getJSONArray("recibo");
                            // The whole label is printed once per element of "recibo". The item
                            // arrays are read from the top level of the response, so every copy
                            // lists the same items.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject recibo = jsonArray1.getJSONObject(i);
                                try {
                                    if(variables.getUsuario_Interface() == 1) {
                                        linea = "--------------------------------------";
                                        rtnc = recibo.getString("rtnc");
                                        obs = recibo.getString("observaciones");
                                        // Ñ becomes N, ñ becomes n, and the accented capital
                                        // vowels lose their accents before they reach the TSC
                                        // fonts. Lower-case accented vowels are passed through
                                        // unchanged.
                                        nombrec = recibo.getString("nombre").replace("Ñ",enie).replace("ñ","n").replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U");
                                        poblacionc = recibo.getString("poblacion").replace("Ñ",enie).replace("ñ","n").replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U");
                                        cobradorc = recibo.getString("cobrador").replace("Ñ",enie).replace("ñ","n").replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U");
                                        if (obs != null && !obs.trim().isEmpty()) { alto = alto + 20; }
                                        if (rtnc != null && !rtnc.trim().isEmpty()) { alto = alto + 10; }
                                        // Height grows with the content. Start at 100, add 20 for
                                        // observations and 10 for a customer RTN, then 12 per
                                        // detail line. For example, observations, no RTN and 3
                                        // details give 156.
                                        alto = alto + (recibo.getInt("detalle") * 12);
                                        // The TSC call order matters: open the port at the
                                        // configured MAC, load the font, set up the label size,
                                        // clear the buffer, add the content, print, then close the
                                        // port.
                                        TscDll.openport(variables.getMac_impresora());
                                        TscDll.downloadttf("ARIAL.TTF");
                                        TscDll.setup(102, alto, 4, 4, 0, 0, 0);
                                        TscDll.clearbuffer();
                                        TscDll.sendcommand("SET TEAR ON\n");
                                        // Adds the fixed text "THIS IS ARIAL FONT" at 100,760 in
                                        // the downloaded ARIAL.TTF to this label.
                                        TscDll.sendcommand("TEXT 100,760,\"ARIAL.TTF\",0,15,15,\"THIS IS ARIAL FONT\"\n");
                                        // printerfont takes x, y, font, rotation, x and y
                                        // multipliers, then the text. Header lines sit 35 dots
                                        // apart, with the 28-dot steps before each separator line.
                                        TscDll.printerfont(0, 100, "4", 0, 0, 0, recibo.getString("empresa"));
                                            TscDll.printerfont(0, 135, "3", 0, 0, 0, recibo.getString("correo"));
                                            TscDll.printerfont(0, 170, "3", 0, 0, 0, recibo.getString("direccion1"));
                                            TscDll.printerfont(0, 205, "3", 0, 0, 0, recibo.getString("direccion2"));
                                            TscDll.printerfont(0, 240, "3", 0, 0, 0, "TEL: " + recibo.getString("telefono"));
                                            TscDll.printerfont(0, 275, "3", 0, 0, 0, "RTN: " + recibo.getString("rtn"));
                                            TscDll.printerfont(0, 303, "3", 0, 0, 0, linea);

                                            TscDll.printerfont(0, 335, "3", 0, 0, 0, "Recibo: " + recibo.getString("comprobante"));
                                            TscDll.printerfont(320, 335, "3", 0, 0, 0, "Fecha: " + recibo.getString("fecha"));

                                            TscDll.printerfont(0, 370, "3", 0, 0, 0, "Codigo: " + recibo.getString("codigo"));
                                            TscDll.printerfont(0, 405, "3", 0, 0, 0, "Abonado: " + nombrec);
                                            // A customer RTN adds one line, so the rest of the
                                            // header moves 35 dots down and the first item row
                                            // moves with it.
                                            if(rtnc != null && !rtnc.trim().isEmpty()) {
                                                ancho = ancho + 35;
                                                TscDll.printerfont(0, 440, "3", 0, 0, 0, "RTN: " + recibo.getString("rtnc"));
                                                TscDll.printerfont(0, 475, "3", 0, 0, 0, "Poblacion: " + poblacionc);
                                                TscDll.printerfont(0, 503, "3", 0, 0, 0, "Cobrador: " + cobradorc);

                                                TscDll.printerfont(0, 535, "3", 0, 0, 0, linea);
                                                TscDll.printerfont(0, 570, "3", 0, 0, 0, "Cant.      Monto     Recargo     Total");
                                                TscDll.printerfont(0, 598, "3", 0, 0, 0, linea);
                                            }
                                            else {
                                                TscDll.printerfont(0, 440, "3", 0, 0, 0, "Poblacion: " + poblacionc);
                                                TscDll.printerfont(0, 475, "3", 0, 0, 0, "Cobrador: " + cobradorc);
                                                TscDll.printerfont(0, 503, "3", 0, 0, 0, linea);
                                                TscDll.printerfont(0, 535, "3", 0, 0, 0, "Cant.      Monto     Recargo     Total");
                                                TscDll.printerfont(0, 563, "3", 0, 0, 0, linea);
                                            }
                                            JSONArray jsonArray2 = response.getJSONArray("mensualidades");
                                            if (jsonArray2.length() > 0) {
                                                // Each item uses 95 dots. From row start 595:
                                                // description at 595, values at 630 in columns x
                                                // 25/165/340/460, separator at 658, and the next row
                                                // at 690.
                                                for (int m = 0; m < jsonArray2.length(); m++) {
                                                    JSONObject mensualidades = jsonArray2.getJSONObject(m);
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, mensualidades.getString("descripcion"));
                                                    ancho = ancho + 35;
                                                    TscDll.printerfont(25, ancho, "3", 0, 0, 0, mensualidades.getString("cantidad"));
                                                    TscDll.printerfont(165, ancho, "3", 0, 0, 0, mensualidades.getString("monto"));
                                                    TscDll.printerfont(340, ancho, "3", 0, 0, 0, mensualidades.getString("recargo"));
                                                    TscDll.printerfont(460, ancho, "3", 0, 0, 0, mensualidades.getString("total"));
                                                    
                                                    ancho = ancho + 28;
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                                    ancho = ancho + 32;

                                                    // For mensualidades, SubTotal adds the monto column.
                                                    // For otros, further down in this branch, it adds
                                                    // the total column. Recargo and Total add their own
                                                    // columns in both loops.
                                                    SubTotal = SubTotal + Double.parseDouble(mensualidades.getString("monto").replaceAll(",", ""));
                                                    Recargo = Recargo + Double.parseDouble(mensualidades.getString("recargo").replaceAll(",", ""));
                                                    Total = Total + Double.parseDouble(mensualidades.getString("total").replaceAll(",", ""));                                      
                                                }
                                            }
                                            JSONArray jsonArray3 = response.getJSONArray("otros");
                                            if (jsonArray3.length() > 0) {
                                                for (int O = 0; O < jsonArray3.length(); O++) {
                                                    JSONObject otros = jsonArray3.getJSONObject(O);
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, otros.getString("descripcion"));

                                                    ancho = ancho + 35;
                                                    TscDll.printerfont(25, ancho, "3", 0, 0, 0, otros.getString("cantidad"));
                                                    TscDll.printerfont(165, ancho, "3", 0, 0, 0, otros.getString("monto"));
                                                    TscDll.printerfont(340, ancho, "3", 0, 0, 0, otros.getString("recargo"));
                                                    TscDll.printerfont(460, ancho, "3", 0, 0, 0, otros.getString("total"));

                                                    ancho = ancho + 28;
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                                    ancho = ancho + 32;
                                                    SubTotal = SubTotal + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                    Recargo = Recargo + Double.parseDouble(otros.getString("recargo").replaceAll(",", ""));
                                                    Total = Total + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                }
                                            } 
                                            // The three totals use label x 100 and value x 450,
                                            // stepping 35 dots per line, from where the last item
                                            // ended.
                                            TscDll.printerfont(100, ancho, "3", 0, 0, 0, "Sub-Total: Lps.");
                                            TscDll.printerfont(450, ancho, "3", 0, 0, 0, formateador.format(SubTotal));

                                            ancho = ancho + 35;
                                            TscDll.printerfont(100, ancho, "3", 0, 0, 0, "Recargo: Lps.");
                                            TscDll.printerfont(450, ancho, "3", 0, 0, 0, formateador.format(Recargo));

                                            ancho = ancho + 35;
                                            TscDll.printerfont(100, ancho, "3", 0, 0, 0, "Total: Lps.");
                                            TscDll.printerfont(450, ancho, "3", 0, 0, 0, formateador.format(Total));
                                            ancho = ancho + 35;

                                            // Observations get one extra gap and a separator. They
                                            // are then split by dividirTexto into pieces of up to
                                            // 37 characters, one piece every 35 dots.
                                            if(obs != null && !obs.trim().isEmpty()) {
                                                ancho = ancho + 35;
                                                TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                                String observacionc = "Observaciones: " + recibo.getString("observaciones");
                                                List<String> lineas = dividirTexto(observacionc, 37);
                                                for (String lineaso : lineas) {
                                                    ancho = ancho + 35;
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, lineaso);
                                                }
                                               }
                                            // printlabel(1, 1) prints the buffered label once.
                                            // closeport releases the Bluetooth connection so the
                                            // next print can open it again.
                                            TscDll.printlabel(1, 1);
                                            TscDll.closeport(5000);
                                    }
                                    else if (variables.getUsuario_Interface() == 2) {
                                        // The longer dash line fits the 576 text width set on the
                                        // IminPrintUtils printer.
                                        linea = "------------------------------------------------------------------------";
                                        IminPrintUtils.getInstance(Recibos.this).setTextWidth(576);
                                        // The multicable drawable is printed as a bitmap at the
                                        // top of each receipt.
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.multicable);
                                        IminPrintUtils.getInstance(Recibos.this).printSingleBitmap(bitmap, 1);
                                        IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                        // Alignment 1 with bold style 1 and size 35 is used for
                                        // the company name. The other header lines go back to
                                        // style 0 and size 28, and alignment 0 is set before the
                                        // body.
                                        IminPrintUtils.getInstance(Recibos.this).setAlignment(1);
                                        IminPrintUtils.getInstance(Recibos.this).setTextStyle(1);
                                        IminPrintUtils.getInstance(Recibos.this).setTextSize(35);
                                        IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("empresa"));
                                        IminPrintUtils.getInstance(Recibos.this).setTextStyle(0);
                                        IminPrintUtils.getInstance(Recibos.this).setTextSize(28);
                                        IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("correo"));
                                        IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("direccion1"));
                                        IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("direccion2"));
                                        IminPrintUtils.getInstance(Recibos.this).printText("TEL: " + recibo.getString("telefono"));
                                        IminPrintUtils.getInstance(Recibos.this).printText("RTN: " + recibo.getString("rtn"));
                                        IminPrintUtils.getInstance(Recibos.this).setAlignment(0);
                                        IminPrintUtils.getInstance(Recibos.this).printText(linea);

                                        IminPrintUtils.getInstance(Recibos.this).printText("Recibo: " + recibo.getString("comprobante"));

                                        IminPrintUtils.getInstance(Recibos.this).printText("Fecha: " + recibo.getString("fecha"));
                                        IminPrintUtils.getInstance(Recibos.this).printText("Codigo: " + recibo.getString("codigo"));
                                        // Unlike the TSC path, the names are sent with their
                                        // accents, without the character replacement.
                                        IminPrintUtils.getInstance(Recibos.this).printText("Abonado: " + recibo.getString("nombre"));
                                        IminPrintUtils.getInstance(Recibos.this).printText("Poblacion: " + recibo.getString("poblacion"));
                                        IminPrintUtils.getInstance(Recibos.this).printText("Cobrador: " + recibo.getString("cobrador"));

                                        IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                        
                                            // printColumnsText takes texts, column weights,
                                            // alignments and sizes as parallel arrays of equal
                                            // length. Here there are four equal columns. Item rows
                                            // use alignment 1 for quantity and 2 for the amounts.
                                            String[] texto = { "Cant", "Monto", "Recargo", "Total" };
                                            int[] posiciones = { 3, 3, 3, 3 };
                                            int[] alineacion = { 1, 1, 1, 1 };
                                            int[] tamaños = { 30, 30, 30, 30 };
                                            IminPrintUtils.getInstance(Recibos.this).printColumnsText(texto, posiciones, alineacion, tamaños);
                                            int[]  posicion = { 3, 3, 3, 3 };
                                            int[] alineacionDetalle = { 1, 2, 2, 2 };
                                            int[] tamaño = { 30, 30, 30, 30};

                                            JSONArray jsonArray2 = response.getJSONArray("mensualidades");
                                            if (jsonArray2.length() > 0) {
                                                for (int m = 0; m < jsonArray2.length(); m++) {
                                                    JSONObject mensualidades = jsonArray2.getJSONObject(m);
                                                    IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                    IminPrintUtils.getInstance(Recibos.this).printText(mensualidades.getString("descripcion"));

                                                    String[] detalle = { mensualidades.getString("cantidad"), mensualidades.getString("monto"), mensualidades.getString("recargo"), mensualidades.getString("total") };
                                                    IminPrintUtils.getInstance(Recibos.this).printColumnsText(detalle, posicion, alineacionDetalle, tamaño);

                                                    SubTotal = SubTotal + Double.parseDouble(mensualidades.getString("monto").replaceAll(",", ""));
                                                    Recargo = Recargo + Double.parseDouble(mensualidades.getString("recargo").replaceAll(",", ""));
                                                    Total = Total + Double.parseDouble(mensualidades.getString("total").replaceAll(",", ""));
                                                } 
                                            }
                                            JSONArray jsonArray3 = response.getJSONArray("otros");
                                            if (jsonArray3.length() > 0) {
                                                for (int O = 0; O < jsonArray3.length(); O++) {
                                                    JSONObject otros = jsonArray3.getJSONObject(O);
                                                    IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                    IminPrintUtils.getInstance(Recibos.this).printText(otros.getString("descripcion"));

                                                    String[] detalle = { otros.getString("cantidad"), otros.getString("monto"), otros.getString("recargo"), otros.getString("total") };
                                                    IminPrintUtils.getInstance(Recibos.this).printColumnsText(detalle, posicion, alineacionDetalle, tamaño);

                                                    // As in the TSC branch, SubTotal takes the total
                                                    // column for otros and the monto column for
                                                    // mensualidades.
                                                    SubTotal = SubTotal + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                    Recargo = Recargo + Double.parseDouble(otros.getString("recargo").replaceAll(",", ""));
                                                    Total = Total + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                }
                                               }   

                                              IminPrintUtils.getInstance(Recibos.this).printText(linea);

                                            // Each total row has two columns weighted 7 to 3, the
                                            // label with alignment 0 and the amount with alignment
                                            // 2.
                                            int[] posiciontotal = { 7, 3 };
                                            int[] posicionresultado = { 0, 2 };
                                            int[] anchos = { 30, 30 };
                                            IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Sub-Total: Lps.", formateador.format(SubTotal) }, posiciontotal, posicionresultado, anchos);

                                            IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Recargo: Lps.", formateador.format(Recargo) }, posiciontotal, posicionresultado, anchos);

                                            IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Total: Lps.", formateador.format(Total) }, posiciontotal, posicionresultado, anchos);

                                            // Three line feeds and a 100 paper feed move the
                                            // printed text past the cutter before partialCut.
                                            IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                            IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                            IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                            IminPrintUtils.getInstance(Recibos.this).printAndFeedPaper(100);
                                            IminPrintUtils.getInstance(Recibos.this).partialCut();
                                    }
                                      // Dismissed after each element of the receipt array, once
                                      // that copy has been sent to the printer.
                                      dialog.dismiss();
                                }
                                catch (Exception err) {
                                        // Cerrar el puerto de la TSC, para que la siguiente impresion pueda abrirlo
                                        if (variables.getUsuario_Interface() == 1) { TscDll.closeport(5000); }
                                        dialog.dismiss();
                                        Toast.makeText(Recibos.this, "Verifique que la impresora este encendida...", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else {
                            // A false status shows the server's message in "error".
                            dialog.dismiss();
                            Toast.makeText(getApplication(),response.getString("error"), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException err) {
                        err.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(getApplication(), err.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(getApplication(), error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            mQueue.add(request);
        }
        catch (Exception err) {
            // Reached only if something fails before the request is queued. The dialog is
            // dismissed there as well.
            dialog.dismiss();
            Toast.makeText(getApplication(), err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prints the same downloaded receipt with the fiscal block: CAI, authorized range, emission
     * limit and invoice number. It adds the total in words and a tax breakdown that treats Total
     * as including 15% tax. The interface choice is made once, outside the loop over the receipt
     * array.
     */
    void Imprimir_Con_Cai() {
        try {
            String Servidor = variables.getBase_Servidor();
            String Usuario = variables.getBase_Usuario();
            String Clave = variables.getBase_Clave();
            String Base = variables.getBase_Base();
            int comprobante = variables.getReciboID();
            dialog = ProgressDialog.show(this, "", "Imprimiendo comprobante, Por favor espere...", true);
            String url = variables.getPath() + "recibos?funcion=1&servidor="+ Uri.encode(Servidor) + "&usuario=" + Uri.encode(Usuario) + "&clave="+ Uri.encode(Clave) + "&base=" + Uri.encode(Base) + "&recibo="+ comprobante;

            request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            String linea = "", rtnc, obs, nombrec, poblacionc, cobradorc;
                            Double SubTotal = 0.00, Recargo = 0.00, Total = 0.00;
                            // ancho starts 32 below the header separator at 808, so 840. A
                            // customer RTN moves that separator to 843 and the first row to 875
                            // (840 + 35). The base height is 170, because the fiscal block is
                            // longer.
                            int ancho = 840, alto = 170;

                            DecimalFormat formateador = new DecimalFormat("##,###,##0.00");
                            if (variables.getUsuario_Interface() == 1) {
                                JSONArray jsonArray1 = response.getJSONArray("recibo");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject recibo = jsonArray1.getJSONObject(i);
                                        linea = "--------------------------------------";
                                        rtnc = recibo.getString("rtnc");
                                        obs = recibo.getString("observaciones");
                                        // The same accent stripping as the label without CAI, with
                                        // a literal "N" for Ñ.
                                        nombrec = recibo.getString("nombre").replace("Ñ","N").replace("ñ","n").replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U");
                                        poblacionc = recibo.getString("poblacion").replace("Ñ","N").replace("ñ","n").replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U");
                                        cobradorc = recibo.getString("cobrador").replace("Ñ","N").replace("ñ","n").replace("Á","A").replace("É","E").replace("Í","I").replace("Ó","O").replace("Ú","U");
                                        if (obs != null && !obs.trim().isEmpty()) { alto = alto + 20; }
                                        if (rtnc != null && !rtnc.trim().isEmpty()) { alto = alto + 10; }
                                        alto = alto + (recibo.getInt("detalle") * 12);
                                    // This inner try covers only the printer calls for one receipt
                                    // element. A failure closes the port and shows the printer
                                    // toast, instead of reaching the JSON catch.
                                    try {
                                            TscDll.openport(variables.getMac_impresora());
                                            TscDll.downloadttf("ARIAL.TTF");
                                            TscDll.setup(102, alto, 4, 4, 0, 0, 0);
                                            TscDll.clearbuffer();
                                            TscDll.sendcommand("SET TEAR ON\n");
                                            TscDll.sendcommand("TEXT 100,760,\"ARIAL.TTF\",0,15,15,\"THIS IS ARIAL FONT\"\n");
                                            TscDll.printerfont(0, 100, "4", 0, 0, 0, recibo.getString("empresa"));
                                            TscDll.printerfont(0, 135, "3", 0, 0, 0, recibo.getString("correo"));
                                            TscDll.printerfont(0, 170, "3", 0, 0, 0, recibo.getString("direccion1"));
                                            TscDll.printerfont(0, 205, "3", 0, 0, 0, recibo.getString("direccion2"));
                                            TscDll.printerfont(0, 240, "3", 0, 0, 0, "TEL: " + recibo.getString("telefono"));
                                            TscDll.printerfont(0, 275, "3", 0, 0, 0, "RTN: " + recibo.getString("rtn"));

                                            // The fiscal lines run from y 310 to 520, 35 apart,
                                            // and push the customer block down to y 580.
                                            TscDll.printerfont(0, 310, "3", 0, 0, 0, "CAI:");
                                            TscDll.printerfont(0, 345, "3", 0, 0, 0, recibo.getString("cai"));
                                            TscDll.printerfont(0, 380, "3", 0, 0, 0, "Rango Autorizado:");
                                            TscDll.printerfont(0, 415, "3", 0, 0, 0, "del " + recibo.getString("inicial"));
                                            TscDll.printerfont(0, 450, "3", 0, 0, 0, "al  " + recibo.getString("final"));
                                            TscDll.printerfont(0, 485, "3", 0, 0, 0, "Limite de Emision: " + recibo.getString("limite"));
                                            TscDll.printerfont(0, 520, "3", 0, 0, 0, "Factura: " + recibo.getString("factura"));
                                            TscDll.printerfont(0, 548, "3", 0, 0, 0, linea);
                                            TscDll.printerfont(0, 580, "3", 0, 0, 0, "Fecha: " + recibo.getString("fecha"));
                                            TscDll.printerfont(0, 615, "3", 0, 0, 0, "Codigo: " + recibo.getString("codigo"));
                                            TscDll.printerfont(0, 650, "3", 0, 0, 0, "Abonado: " + nombrec);
                                            
                                            // A customer RTN adds one 35-dot line, shifting the
                                            // column header block and the first item row down.
                                            if (rtnc != null && !rtnc.trim().isEmpty()) {
                                                ancho = ancho + 35;
                                                TscDll.printerfont(0, 685, "3", 0, 0, 0, "RTN: " + recibo.getString("rtnc"));
                                                TscDll.printerfont(0, 720, "3", 0, 0, 0, "Poblacion: " + poblacionc);
                                                TscDll.printerfont(0, 755, "3", 0, 0, 0, "Cobrador: " + cobradorc);
                                                TscDll.printerfont(0, 783, "3", 0, 0, 0, linea);
                                                TscDll.printerfont(0, 815, "3", 0, 0, 0, "Cant.      Monto     Recargo     Total");
                                                TscDll.printerfont(0, 843, "3", 0, 0, 0, linea);
                                            }
                                            else {
                                                TscDll.printerfont(0, 685, "3", 0, 0, 0, "Poblacion: " + poblacionc);
                                                TscDll.printerfont(0, 720, "3", 0, 0, 0, "Cobrador: " + cobradorc);
                                                TscDll.printerfont(0, 748, "3", 0, 0, 0, linea);
                                                TscDll.printerfont(0, 780, "3", 0, 0, 0, "Cant.      Monto     Recargo     Total");
                                                TscDll.printerfont(0, 808, "3", 0, 0, 0, linea); 
                                            }
                                            JSONArray jsonArray2 = response.getJSONArray("mensualidades");
                                            if (jsonArray2.length() > 0) {
                                                for (int m = 0; m < jsonArray2.length(); m++) {
                                                    JSONObject mensualidades = jsonArray2.getJSONObject(m);
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, mensualidades.getString("descripcion"));
                                                    ancho = ancho + 35;
                                                    TscDll.printerfont(25, ancho, "3", 0, 0, 0, mensualidades.getString("cantidad"));
                                                    TscDll.printerfont(165, ancho, "3", 0, 0, 0, mensualidades.getString("monto"));
                                                    TscDll.printerfont(340, ancho, "3", 0, 0, 0, mensualidades.getString("recargo"));
                                                    TscDll.printerfont(460, ancho, "3", 0, 0, 0, mensualidades.getString("total"));
                                                    
                                                    ancho = ancho + 28;
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                                    ancho = ancho + 32;
                                                    // Totals are summed the same way as in the label
                                                    // without CAI. SubTotal takes monto for
                                                    // mensualidades and total for otros.
                                                    SubTotal = SubTotal + Double.parseDouble(mensualidades.getString("monto").replaceAll(",", ""));
                                                    Recargo = Recargo + Double.parseDouble(mensualidades.getString("recargo").replaceAll(",", ""));
                                                    Total = Total + Double.parseDouble(mensualidades.getString("total").replaceAll(",", ""));
                                                }
                                            }
                                            JSONArray jsonArray3 = response.getJSONArray("otros");
                                            if (jsonArray3.length() > 0) {
                                                for (int O = 0; O < jsonArray3.length(); O++) {
                                                    JSONObject otros = jsonArray3.getJSONObject(O);
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, otros.getString("descripcion"));

                                                    ancho = ancho + 35;
                                                    TscDll.printerfont(25, ancho, "3", 0, 0, 0, otros.getString("cantidad"));
                                                    TscDll.printerfont(165, ancho, "3", 0, 0, 0, otros.getString("monto"));
                                                    TscDll.printerfont(340, ancho, "3", 0, 0, 0, otros.getString("recargo"));
                                                    TscDll.printerfont(460, ancho, "3", 0, 0, 0, otros.getString("total"));

                                                    ancho = ancho + 28;
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                                    ancho = ancho + 32;
                                                    SubTotal = SubTotal + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                    Recargo = Recargo + Double.parseDouble(otros.getString("recargo").replaceAll(",", ""));
                                                    Total = Total + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                }
                                            }
                                            // Total is converted with a plain Double to String
                                            // concatenation. A total of 1250 therefore reaches
                                            // Convertir as "1250.0".
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, EnLetras.Convertir(Total + "", true));
                                            ancho = ancho + 28;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);

                                            ancho = ancho + 32;
                                            // Total is treated as including 15% tax. For example,
                                            // 1150 gives STG15 1000.00 and ISV15 150.00.
                                            STG15 = Total / 1.15;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Sub-Total Gravado 15% ISV");
                                            TscDll.printerfont(450, ancho, "3", 0, 0, 0, formateador.format(STG15));
                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Sub-Total Gravado 18% ISV");
                                            // The 18%, exempt, exonerated and discount lines
                                            // always print a fixed "0.00" at x 480.
                                            TscDll.printerfont(480, ancho, "3", 0, 0, 0, "0.00");

                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Sub-Total Exonerado");
                                            TscDll.printerfont(480, ancho, "3", 0, 0, 0, "0.00");

                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Sub-Total Exento");
                                            TscDll.printerfont(480, ancho, "3", 0, 0, 0, "0.00");

                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Descuentos y Revajas");
                                            TscDll.printerfont(480, ancho, "3", 0, 0, 0, "0.00");

                                            ancho = ancho + 35;
                                            ISV15 = Total - (Total / 1.15);
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "15% ISV");
                                            // A tax below 100 is shifted to x 465, otherwise x
                                            // 450. For example, a total of 575 gives ISV15 75 at
                                            // 465, and 1150 gives 150 at 450.
                                            if (ISV15 < 100) { TscDll.printerfont(465, ancho, "3", 0, 0, 0, formateador.format(ISV15)); }
                                            else { TscDll.printerfont(450, ancho, "3", 0, 0, 0, formateador.format(ISV15)); }

                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "18% ISV");
                                            TscDll.printerfont(480, ancho, "3", 0, 0, 0, "0.00");

                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "TOTAL");
                                            TscDll.printerfont(450, ancho, "3", 0, 0, 0, formateador.format(Total));

                                            ancho = ancho + 28;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                            ancho = ancho + 32;
                                            // Fixed copy lines, each 35 dots apart, printed before
                                            // any observations.
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Original: Cliente");
                                            ancho = ancho + 35;
                                            TscDll.printerfont(0, ancho, "3", 0, 0, 0, "Copia: Obligado Tributario");
                                            ancho = ancho + 35;

                                            // Same observation wrapping as the label without CAI,
                                            // at 37 characters per line.
                                            if (obs != null && !obs.trim().isEmpty()) {
                                                ancho = ancho + 35;
                                                TscDll.printerfont(0, ancho, "3", 0, 0, 0, linea);
                                                String observacionc = "Observaciones: " + recibo.getString("observaciones");
                                                List<String> lineas = dividirTexto(observacionc, 37);
                                                for (String lineaso : lineas) {
                                                    ancho = ancho + 35;
                                                    TscDll.printerfont(0, ancho, "3", 0, 0, 0, lineaso);
                                                }
                                            }
                                            TscDll.printlabel(1, 1);
                                            TscDll.closeport(5000);
                                            dialog.dismiss();
                                        }
                                        catch (Exception err) {
                                            // Cerrar el puerto de la TSC, para que la siguiente impresion pueda abrirlo
                                            TscDll.closeport(5000);
                                            dialog.dismiss();
                                            Toast.makeText(Recibos.this, "Verifique que la impresora este encendida...", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                else if (variables.getUsuario_Interface() == 2) {
                                    // The text width is set once before the loop. The dash line
                                    // and width match the Imin layout without CAI.
                                    linea = "------------------------------------------------------------------------";
                                    IminPrintUtils.getInstance(Recibos.this).setTextWidth(576);
                                    JSONArray jsonArray1 = response.getJSONArray("recibo");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                            JSONObject recibo = jsonArray1.getJSONObject(i);
                                            try {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.multicable);
                                                IminPrintUtils.getInstance(Recibos.this).printSingleBitmap(bitmap, 1);
                                                // An empty line separates the logo from the company
                                                // name.
                                                IminPrintUtils.getInstance(Recibos.this).printText("");
                                                IminPrintUtils.getInstance(Recibos.this).setAlignment(1);
                                                IminPrintUtils.getInstance(Recibos.this).setTextStyle(1);
                                                IminPrintUtils.getInstance(Recibos.this).setTextSize(35);
                                                IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("empresa"));
                                                IminPrintUtils.getInstance(Recibos.this).setTextStyle(0);
                                                IminPrintUtils.getInstance(Recibos.this).setTextSize(28);
                                                IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("correo"));
                                                IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("direccion1"));
                                                IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("direccion2"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("TEL: " + recibo.getString("telefono"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("RTN: " + recibo.getString("rtn"));

                                                // "CAI:" is still printed with alignment 1. The
                                                // switch to alignment 0 comes just before the CAI
                                                // value and the rest of the body.
                                                IminPrintUtils.getInstance(Recibos.this).printText("CAI:");
                                                IminPrintUtils.getInstance(Recibos.this).setAlignment(0);
                                                IminPrintUtils.getInstance(Recibos.this).printText(recibo.getString("cai"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Rango Autorizado:");
                                                IminPrintUtils.getInstance(Recibos.this).printText("del " + recibo.getString("inicial"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("al  " + recibo.getString("final"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Limite de Emision: " + recibo.getString("limite"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Factura: " + recibo.getString("factura"));

                                                IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                IminPrintUtils.getInstance(Recibos.this).printText("Fecha: " + recibo.getString("fecha"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Codigo: " + recibo.getString("codigo"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Abonado: " + recibo.getString("nombre"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Poblacion: " + recibo.getString("poblacion"));
                                                IminPrintUtils.getInstance(Recibos.this).printText("Cobrador: " + recibo.getString("cobrador"));

                                                String[] texto = { "Cant", "Monto", "Recargo", "Total" };
                                                int[] posiciones = { 3, 3, 3, 3 };
                                                int[] alineacion = { 1, 1, 1, 1 };
                                                int[] tamaños = { 30, 30, 30, 30 };
                                                IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(texto, posiciones, alineacion, tamaños);
                                                int[]  posicion = { 3, 3, 3, 3 };
                                                int[] alineacionDetalle = { 1, 2, 2, 2 };
                                                int[] tamaño = { 30, 30, 30, 30};

                                                JSONArray jsonArray2 = response.getJSONArray("mensualidades");
                                                if (jsonArray2.length() > 0) {
                                                    for (int m = 0; m < jsonArray2.length(); m++) {
                                                        JSONObject mensualidades = jsonArray2.getJSONObject(m);
                                                        IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                        IminPrintUtils.getInstance(Recibos.this).printText(mensualidades.getString("descripcion"));

                                                        String[] detalle = { mensualidades.getString("cantidad"), mensualidades.getString("monto"), mensualidades.getString("recargo"), mensualidades.getString("total") };
                                                        IminPrintUtils.getInstance(Recibos.this).printColumnsText(detalle, posicion, alineacionDetalle, tamaño);

                                                        SubTotal = SubTotal + Double.parseDouble(mensualidades.getString("monto").replaceAll(",", ""));
                                                        Recargo = Recargo + Double.parseDouble(mensualidades.getString("recargo").replaceAll(",", ""));
                                                        Total = Total + Double.parseDouble(mensualidades.getString("total").replaceAll(",", ""));
                                                    }
                                                }
                                                JSONArray jsonArray3 = response.getJSONArray("otros");
                                                if (jsonArray3.length() > 0) {
                                                    for (int O = 0; O < jsonArray3.length(); O++) {
                                                        JSONObject otros = jsonArray3.getJSONObject(O);
                                                        IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                        IminPrintUtils.getInstance(Recibos.this).printText(otros.getString("descripcion"));

                                                        String[] detalle = { otros.getString("cantidad"), otros.getString("monto"), otros.getString("recargo"), otros.getString("total") };
                                                        IminPrintUtils.getInstance(Recibos.this).printColumnsText(detalle, posicion, alineacionDetalle, tamaño);

                                                        // In this branch SubTotal adds monto for otros as
                                                        // well. Only STG15, ISV15 and Total appear in the
                                                        // printed totals.
                                                        SubTotal = SubTotal + Double.parseDouble(otros.getString("monto").replaceAll(",", ""));
                                                        Recargo = Recargo + Double.parseDouble(otros.getString("recargo").replaceAll(",", ""));
                                                        Total = Total + Double.parseDouble(otros.getString("total").replaceAll(",", ""));
                                                    }
                                                }
                                                IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                IminPrintUtils.getInstance(Recibos.this).printText(EnLetras.Convertir(Total + "", true));
                                                IminPrintUtils.getInstance(Recibos.this).printText(linea);

                                                int[] posiciontotal = { 7, 3 };
                                                int[] posicionresultado = { 0, 2 };
                                                int[] anchos = { 30, 30 };
                                                // Same tax split as the TSC branch: Total / 1.15 is
                                                // the taxable base and the rest is the 15% tax.
                                                STG15 = Total / 1.15;
                                                ISV15 = Total - (Total / 1.15);
                                                // Eight two-column rows in the same 7-to-3 layout as
                                                // the totals without CAI. Only the 15% base, its tax
                                                // and the total are computed; the rest are fixed
                                                // "0.00".
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Sub-Total Grabado 15% ISV", formateador.format(STG15) }, posiciontotal, posicionresultado, anchos);

                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Sub-Total Grabado 18% ISV", "0.00"}, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Sub-Total Exonerado", "0.00" }, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Sub-Total Exento", "0.00" }, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "Descuentos y Revajas", "0.00" }, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "15% ISV", formateador.format(ISV15) }, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "18% ISV", "0.00" }, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printColumnsText(new String[] { "TOTAL", formateador.format(Total) }, posiciontotal, posicionresultado, anchos);
                                                IminPrintUtils.getInstance(Recibos.this).printText(linea);
                                                IminPrintUtils.getInstance(Recibos.this).printText("Original: Cliente");
                                                IminPrintUtils.getInstance(Recibos.this).printText("Copia: Obligado Tributario");

                                                IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                                IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                                IminPrintUtils.getInstance(Recibos.this).printAndLineFeed();
                                                IminPrintUtils.getInstance(Recibos.this).printAndFeedPaper(100);
                                                IminPrintUtils.getInstance(Recibos.this).partialCut();
                                                // One dialog dismissal per receipt element, after
                                                // its cut.
                                                dialog.dismiss();
                                        }
                                        catch (Exception err) {
                                            // No port needs closing here. Only the dialog and the
                                            // printer toast are handled.
                                            dialog.dismiss();
                                            Toast.makeText(Recibos.this, "Verifique que la impresora este encendida...", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getApplication(), response.getString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException err) {
                            err.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(getApplication(), err.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(getApplication(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                mQueue.add(request);
            }
            catch (Exception err) {
                dialog.dismiss();
                Toast.makeText(getApplication(), err.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    /**
     * Wraps text greedily into lines of at most maxCaracteres characters, breaking at the last
     * space that fits. For example, with 10, "uno dos tres cuatro" gives "uno dos", "tres",
     * "cuatro". Text with no space is cut hard: with 5, "abcdefghijkl" gives "abcde", "fghij",
     * "kl". An empty string gives one empty line.
     */
    private List<String> dividirTexto(String texto, int maxCaracteres) {
        List<String> lineas = new ArrayList<>();

        while (texto.length() > maxCaracteres) {
            // lastIndexOf searches backwards from index maxCaracteres. A space exactly at that
            // index still gives a piece of maxCaracteres characters, since substring excludes the
            // cut position.
            int corte = texto.lastIndexOf(' ', maxCaracteres);
            if (corte == -1) corte = maxCaracteres; // Forzar corte si no hay espacios
            lineas.add(texto.substring(0, corte));
            // trim drops the space at the cut, so the next line does not start with it. Each pass
            // shortens the text, so the loop ends.
            texto = texto.substring(corte).trim();
        }

        lineas.add(texto); // Agregar la última parte
        return lineas;
    }
/**
 * Prints a fixed TSC label. It opens a port at a hard-coded address instead of Mac_impresora,
 * loads PCX, BMP and TTF files and places them. It prints fixed company header lines and the
 * current title, then closes the port. A failure closes the port too.
 */
void Imprimir1() {
            try {
                TscDll.openport("00:11:22:33:44:55");
                TscDll.downloadpcx("UL.PCX");
                TscDll.downloadbmp("Triangle.bmp");
                TscDll.downloadttf("ARIAL.TTF");
                TscDll.setup(102, 50, 4, 4, 0, 0, 0);
                TscDll.clearbuffer();
                TscDll.sendcommand("SET TEAR ON\n");
                TscDll.sendcommand("TEXT 100,300,\"3\",0,1,1,@1\n");
                TscDll.sendcommand("PUTPCX 100,300,\"UL.PCX\"\n");
                TscDll.sendcommand("PUTBMP 100,520,\"Triangle.bmp\"\n");
                TscDll.sendcommand("TEXT 100,760,\"ARIAL.TTF\",0,15,15,\"THIS IS ARIAL FONT\"\n");
                TscDll.printerfont(65, 100, "4", 0, 0, 0, "EMPRESA DEMO S. de R.L.");
                TscDll.printerfont(100, 135, "3", 0, 0, 0, "contacto@empresa.example");
                TscDll.printerfont(1, 170, "3", 0, 0, 0, "Calle Principal 123, Barrio Ejemplo");
                TscDll.printerfont(3, 205, "3", 0, 0, 0, "Ciudad Ejemplo, Pais Ejemplo");
                TscDll.printerfont(90, 240, "3", 0, 0, 0, "TEL: 0000-0000 / 0000-0001");
                TscDll.printerfont(130, 275, "3", 0, 0, 0, "RTN: 00000000000000");
                // The current screen title is printed at y 380 with multipliers 1 and 1, below the
                // fixed header lines.
                TscDll.printerfont(10, 380, "3", 0, 1, 1, tvTitulo.getText().toString());
                TscDll.printlabel(1, 1);
                TscDll.closeport(5000);
            } 
                catch (Exception err) {
                     err.printStackTrace();
                     // The port is closed in the error path too, so the next print can open the
                     // port again.
                     TscDll.closeport(5000);
                     Toast.makeText(getApplication(), err.getMessage(), Toast.LENGTH_LONG).show();
                }
    }
}
