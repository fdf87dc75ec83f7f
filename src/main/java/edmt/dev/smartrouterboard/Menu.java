/*
 * Runs the main menu screen. On creation it dims six options, then chains network calls: conexion
 * loads the connection details, mostrar_logo_URL shows the company logo, saludo_fecha fills the
 * greeting and date, cargar_permisos fetches permission flags, and verificar_permisos enables
 * options whose flag is 1. Session values flow through the General singleton held in variables.
 * The refresh icon reruns only the permissions step behind a progress dialog, with funcion set to
 * 1 so the callbacks know to dismiss it. Five options open their screen and finish this one, Salir
 * clears printer data and returns to Login, and separately the screen requests camera and
 * Bluetooth permissions and, when granted, asks to switch Bluetooth on.
 */
package edmt.dev.smartrouterboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends General {
    /**
     * All session data in this screen (server path, user ids, base details, permission flags,
     * printer fields) is read and written through this instance from General.getInstance(), not
     * through fields of Menu itself.
     */
    General variables = General.getInstance();
    /**
     * Mode flag: 0 during the startup chain, 1 after the refresh icon is tapped. While it is
     * nonzero, the first of verificar_permisos or the cargar_permisos callbacks to run dismisses
     * dialog and sets it back to 0, so the dialog is dismissed once.
     */
    Integer funcion = 0;
    /**
     * Created only by the refresh tap. Every dismissal is guarded by funcion != 0, and funcion is
     * set to 1 only in that same tap right after the dialog is shown, so it is never dismissed
     * before it exists.
     */
    ProgressDialog dialog;
    //VARIABLES
    private TextView tvNombre, tvFecha, tvBase;
    private ImageView ivActualizar, ivLogo;
    private LinearLayout llRecibos, llReportes, llBases, llImpresoras, llOrdenes, llEtiquetas, llUsuarios, llAbonados, llSalir;
    private RequestQueue mQueue;
    private String Mes, fecha;
    /**
     * Used only by abrir_bluetoothhhh; the callback registered for it in onCreate is empty.
     */
    private ActivityResultLauncher<Intent> bluetoothLauncher;
    private Button btnTamaño;
    /**
     * Set in onCreate from BluetoothManager for activarBluetooth, and replaced by cerrar_bluetooth
     * and abrir_bluetooth with the adapter they look up.
     */
    BluetoothAdapter bluetoothAdapter;

    /**
     * The order inside onCreate matters: the views are bound before they are disabled and before
     * conexion() runs, because its callbacks later write to tvBase, ivLogo, tvFecha and tvNombre,
     * and the queue must exist before conexion() adds its request.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        View contentView = findViewById(android.R.id.content);
        // setPadding takes raw pixels, not dp, so this adds 140 pixels of empty space below the
        // root content on every screen density.
        contentView.setPadding(0, 0, 0, 140);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        // With true, the window's content is laid out inside the system bars instead of drawing
        // behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true);
        //ENLACE VIEW
        mQueue = Volley.newRequestQueue(getApplicationContext());
        tvNombre = findViewById(R.id.tvnombre);
        tvFecha = findViewById(R.id.tvfecha);
        tvBase = findViewById(R.id.tvbase);
        ivActualizar = findViewById(R.id.imgactualizar);
        ivLogo = findViewById(R.id.ivlogo);
        llRecibos = findViewById(R.id.llrecibos);
        llReportes = findViewById(R.id.llreportes);
        llBases = findViewById(R.id.llbases);
        llImpresoras = findViewById(R.id.llimpresora);
        llOrdenes = findViewById(R.id.llordenes);
        llEtiquetas = findViewById(R.id.lletiquetas);
        llSalir = findViewById(R.id.llsalir);
        //DESHABILITA OPCIONES
        llRecibos.setEnabled(false);
        // Every option except Salir starts disabled, unclickable and at half opacity.
        // verificar_permisos later re-enables only those whose flag is 1, so without a successful
        // permissions response they stay this way.
        llRecibos.setClickable(false);
        llRecibos.setAlpha(0.5F);
        llReportes.setEnabled(false);
        llReportes.setClickable(false);
        llReportes.setAlpha(0.5F);
        llBases.setEnabled(false);
        llBases.setClickable(false);
        llBases.setAlpha(0.5F);
        llImpresoras.setEnabled(false);
        llImpresoras.setClickable(false);
        llImpresoras.setAlpha(0.5F);
        llOrdenes.setEnabled(false);
        llOrdenes.setClickable(false);
        llOrdenes.setAlpha(0.5F);
        llEtiquetas.setEnabled(false);
        llEtiquetas.setClickable(false);
        llEtiquetas.setAlpha(0.5F);
        // Starts the startup chain with funcion still 0. Volley delivers responses on the main
        // thread, so the listeners set below are in place before any callback from this request
        // runs.
        conexion();
        //******************************************************ACTUALIZAR
        ivActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four-argument show makes an indeterminate dialog the user cannot cancel, so
                // it stays up until a funcion != 0 branch dismisses it.
                dialog = ProgressDialog.show(Menu.this, "", "Cargando perfil, por favor espere...", true);
                // Refresh reruns only the permissions request, not conexion, so the base name,
                // logo and greeting stay as loaded at startup; funcion = 1 tells the callbacks to
                // dismiss the dialog.
                funcion = 1;
                cargar_permisos();
            }
        });
        //*****************************************************RECIBOS
        llRecibos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled option only shows a toast. An enabled one opens its screen and
                // finishes Menu, so coming back needs a new Menu instance, which again starts
                // disabled and reloads everything.
                if (llRecibos.isEnabled() == false) {
                    Toast.makeText(Menu.this, "Opción deshabilitada", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Menu.this, Recibos.class);
                    startActivity(intent);
                    // overridePendingTransition has to follow startActivity directly to apply this
                    // slide animation to that transition.
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }
        });
        //******************************************************REPORTES
        llReportes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llReportes.isEnabled() == false) {
                    Toast.makeText(Menu.this, "Opción deshabilitada", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Menu.this, Reporte_Cobros.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }
        });
        //***************************************************************BASES
        llBases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llBases.isEnabled() == false) {
                    Toast.makeText(Menu.this, "Opción deshabilitada", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Menu.this, Bases.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }
        });
        //*************************************************************IMPRESORAS
        llImpresoras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llImpresoras.isEnabled() == false) {
                    Toast.makeText(Menu.this, "Opción deshabilitada", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Menu.this, Impresoras.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }
        });
        //*******************************************************ORDENES
        llOrdenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llOrdenes.isEnabled() == false) {
                    Toast.makeText(Menu.this, "Opción deshabilitada", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //****************************************************ETIQUETAS
        llEtiquetas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llEtiquetas.isEnabled() == false) {
                    Toast.makeText(Menu.this, "Opción deshabilitada", Toast.LENGTH_SHORT).show();
                } else {
                    // An exception while starting Etiquetas is printed and shown as a toast. Menu
                    // stays open in that case because finish() is not reached.
                    try {
                        Intent intent = new Intent(Menu.this, Etiquetas.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        finish();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(Menu.this ,ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        //****************************************************SALIR
        llSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Menu.this)
                        .setIcon(R.drawable.ic_question)
                        .setTitle("CERRAR SESION")
                        .setMessage("¿Desea cerrar la sesión?")
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            // Logging out clears the stored printer name and MAC and sets loguear
                            // to 1 before opening Login with a fade, then finishes Menu. The
                            // Cancelar button has a null listener, which only closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                                variables.setNombre_impresora("");
                                variables.setMac_impresora("");
                                variables.setLoguear(1);
                                Intent intent = new Intent(Menu.this, Login.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            }
                        }).setNegativeButton("Cancelar", null).show();
            }
        });
        // getAdapter returns null on devices without Bluetooth, which activarBluetooth checks
        // before using this field.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        //SOLICITUD PARA ENCENDER BLUETOOTH (abrir_bluetoothhhh), EL RESULTADO NO SE USA
        bluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
            }
        });
        // The permission prompt comes last. Its answer arrives in onRequestPermissionsResult,
        // which calls activarBluetooth only when everything was granted.
        solicitarPermisos();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not
        // processed after the screen is gone.
        super.onDestroy();
        //Detener cola de solicitudes
        mQueue.stop();
    }

    /**
     * The permission set depends on the API level. From S (API 31) it asks for BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT; before that it asks for BLUETOOTH, BLUETOOTH_ADMIN and
     * ACCESS_FINE_LOCATION. CAMERA is requested in both, and both use code 49374, the code
     * onRequestPermissionsResult checks.
     */
    private void solicitarPermisos() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                String[] permisos = new String[]{Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT};
                ActivityCompat.requestPermissions(this, permisos, 49374);
            } else {
                String[] permisos = new String[]{Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(this, permisos, 49374);
            }

        } catch (Exception ex) {
            Toast.makeText(getApplication(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to the 49374 request are acted on. The code 100 request from
        // abrir_bluetooth reaches super and is otherwise ignored.
        if (requestCode == 49374) {
            // The flag starts true, so an empty grantResults (an interrupted request) also counts
            // as all granted and reaches activarBluetooth. The loop stops at the first denial:
            // results {granted, denied, granted} set it false at index 1.
            boolean todosAceptados = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    todosAceptados = false;
                    break;
                }
            }
            if (todosAceptados) {
                activarBluetooth();
            } else {
                Toast.makeText(this, "Permisos denegados", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks to turn Bluetooth on only when an adapter exists and is off; when it is already on,
     * nothing happens. It uses plain startActivity, so the user's answer to the request never
     * comes back to this screen.
     */
    private void activarBluetooth() {
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "El dispositivo no tiene Bluetooth", Toast.LENGTH_LONG).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // From S on, starting ACTION_REQUEST_ENABLE needs BLUETOOTH_CONNECT. Without it the
            // method returns silently, with no toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(enableBtIntent);
        }
    }



    //**************************************************************************************************************************NO IR ATRAS
    @Override
    public void onBackPressed() {
    }

    /**
     * Forwards true to super whatever the real focus state is.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(true);
    }

    //******************************************************************************************************************************CONEXION
    private void conexion() {
        // The query carries funcion=1, the app id, the user id and the user's bases, all read from
        // the singleton and appended to the stored server path.
        String url = variables.getPath() + "conexiones?funcion=1&app=" + variables.getIdapp() + "&usuario=" + variables.getUsuario_IDR() + "&bases=" + variables.getUsuario_Bases();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getBoolean throws JSONException when status is missing or not
                            // boolean-like; that, and any missing field below, ends in the catch
                            // toast. A false status shows the server's error text instead.
                            Boolean success = response.getBoolean("status");
                            if (!success) {
                                String error = response.getString("error");
                                Toast.makeText(Menu.this, error, Toast.LENGTH_LONG).show();
                            } else {
                                JSONArray jsonArray = response.getJSONArray("conexion");
                                // Each entry overwrites the same five base fields and tvBase, so
                                // the last entry wins. An empty array starts nothing further, so
                                // the logo, greeting and permissions are never loaded and every
                                // option stays disabled.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    variables.setBase_Nombre(jsonObject.getString("nombre"));
                                    variables.setBase_Servidor(jsonObject.getString("servidor"));
                                    variables.setBase_Usuario(jsonObject.getString("usuario"));
                                    variables.setBase_Clave(jsonObject.getString("clave"));
                                    variables.setBase_Base(jsonObject.getString("base"));
                                    tvBase.setText(variables.getBase_Nombre());
                                    // With funcion 0 the logo chain starts once per entry.
                                    // Otherwise only the flag is reset to 0 and the chain is not
                                    // started.
                                    if (funcion == 0) {
                                        //CARGA LA INFORMACION CUANDO INICIA LA APLICACION
                                        mostrar_logo_URL();
                                    }else {
                                        //CARGA LA INFORMACION LUEGO APRETA EL BOTTON ACTUALIZAR
                                        funcion = 0;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Menu.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only shows a toast. The chain ends here, so the
                // options stay disabled.
                error.printStackTrace();
                Toast.makeText(Menu.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // The request is only queued here; the listeners run later, once the response or error
        // arrives.
        mQueue.add(request);
    }

    //*******************************************************************************************************************************LOGO
    private void mostrar_logo_URL() {
        // The logo file name is the database name from Base_Base plus .png, under img/companies on
        // the server path.
        String url = variables.getPath() + "/img/companies/" + variables.getBase_Base() + ".png";
        // Glide ties the load to this activity's lifecycle, shows the loading drawable while
        // fetching and noimage on failure. saludo_fecha runs at once, without waiting for the
        // image.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.noimage)
                .into(ivLogo);
        saludo_fecha();
    }

    //**********************************************************************************************************************************SALUDO
    private void saludo_fecha() {
        final TextView saludo = findViewById(R.id.tvsaludo);
        // Usuario_Sexo 1 gives Bienvenido and 2 gives Bienvenida. Any other value leaves tvsaludo
        // with its layout text.
        if (variables.getUsuario_Sexo() == 1) {
            saludo.setText("Bienvenido");
        } else if (variables.getUsuario_Sexo() == 2) {
            saludo.setText("Bienvenida");
        }
        final Calendar c = Calendar.getInstance();
        int anio = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 is January), which is why the chain below maps 0 to
        // Enero and 11 to Diciembre.
        int mes = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);
        if (mes == 0) {
            Mes = "Enero";
        } else if (mes == 1) {
            Mes = "Febrero";
        } else if (mes == 2) {
            Mes = "Marzo";
        } else if (mes == 3) {
            Mes = "Abril";
        } else if (mes == 4) {
            Mes = "Mayo";
        } else if (mes == 5) {
            Mes = "Junio";
        } else if (mes == 6) {
            Mes = "Julio";
        } else if (mes == 7) {
            Mes = "Agosto";
        } else if (mes == 8) {
            Mes = "Septiembre";
        } else if (mes == 9) {
            Mes = "Octubre";
        } else if (mes == 10) {
            Mes = "Noviembre";
        } else if (mes == 11) {
            Mes = "Diciembre";
        }
        // For example, dia 5 with mes 2 produces "5 Marzo, " followed by the four-digit year.
        fecha = dia + " " + Mes + ", " + anio;
        tvFecha.setText(fecha);
        tvNombre.setText(variables.getUsuario_Nombre());
        // Last step of the startup chain. funcion is still 0 here, so the callbacks it triggers
        // leave the dialog alone.
        cargar_permisos();
    }

    //**********************************************************************************************************************************CARGAR PERMISOS
    void cargar_permisos() {
        // intValue() unboxes the Integer ids for the query. Unlike conexion, the user's bases are
        // not sent.
        String url = variables.getPath() + "permisos?funcion=1&usuario=" + variables.getUsuario_IDR().intValue() + "&app=" + variables.getIdapp().intValue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Boolean success = response.getBoolean("status");
                            if (!success) {
                                String error = response.getString("error");
                                Toast.makeText(Menu.this, error, Toast.LENGTH_LONG).show();
                            } else {
                                JSONArray jsonArray = response.getJSONArray("permisos");
                                // Each entry stores all twenty flags in the singleton and
                                // reapplies them through verificar_permisos, so with several
                                // entries the last one decides the menu. A missing key throws
                                // mid-entry, which keeps the setters already run but skips
                                // verificar_permisos for that entry.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    variables.setP_Usuarios(jsonObject.getInt("usuarios"));
                                    variables.setP_Abonados(jsonObject.getInt("abonados"));
                                    variables.setP_Recibos(jsonObject.getInt("recibos"));
                                    variables.setP_Reportes(jsonObject.getInt("reportes"));
                                    variables.setP_Bases(jsonObject.getInt("bases"));
                                    variables.setP_Impresoras(jsonObject.getInt("impresoras"));
                                    variables.setP_Ordenes(jsonObject.getInt("ordenes"));
                                    variables.setP_Etiquetas(jsonObject.getInt("etiquetas"));
                                    variables.setP_Cobrar(jsonObject.getInt("cobrar"));
                                    variables.setP_CobrarXD(jsonObject.getInt("cobrarxd"));
                                    variables.setP_Imprimir(jsonObject.getInt("imprimir"));
                                    variables.setP_Conexion(jsonObject.getInt("conexion"));
                                    variables.setP_ClavePPPoE(jsonObject.getInt("clave_pppoe"));
                                    variables.setP_CATV(jsonObject.getInt("catv"));
                                    variables.setP_Reiniciar(jsonObject.getInt("reiniciar"));
                                    variables.setP_Recincronizar(jsonObject.getInt("resincronizar"));
                                    variables.setP_Suspender(jsonObject.getInt("suspender"));
                                    variables.setP_Cortar(jsonObject.getInt("cortar"));
                                    variables.setP_Activar(jsonObject.getInt("activar"));
                                    variables.setP_Configuraciones(jsonObject.getInt("configuraciones"));
                                    verificar_permisos();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Menu.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        //QUITA EL CUADRO DE CARGA SI VERIFICAR PERMISOS NO LO QUITO (ERROR O LISTA VACIA)
                        if (funcion != 0) {
                            dialog.dismiss();
                            funcion = 0;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(Menu.this, error.getMessage(), Toast.LENGTH_LONG).show();
                // The same cleanup runs on a network failure, so a failed refresh still removes
                // the dialog.
                if (funcion != 0) {
                    dialog.dismiss();
                    funcion = 0;
                }
            }
        });
        mQueue.add(request);
    }

    //****************************************************************************************************************************VERIFICAR PERMISOS
    void verificar_permisos() {
        //DESHABILITA TODAS, LUEGO HABILITA LAS QUE TIENEN PERMISO
        for (LinearLayout ll : new LinearLayout[]{llRecibos, llReportes, llBases, llImpresoras, llOrdenes, llEtiquetas}) {
            // Resetting first matters on refresh: a permission revoked since the last load
            // disables its option again. Afterwards only a flag of exactly 1 enables, so P_Recibos
            // 0 or 2 leaves Recibos dimmed.
            ll.setEnabled(false);
            ll.setClickable(false);
            ll.setAlpha(0.5F);
        }
        //RECIBOS
        if (variables.getP_Recibos() == 1) {
            llRecibos.setEnabled(true);
            llRecibos.setClickable(true);
            llRecibos.setAlpha(1F);
        }
        //REPORTES
        if (variables.getP_Reportes() == 1) {
            llReportes.setEnabled(true);
            llReportes.setClickable(true);
            llReportes.setAlpha(1F);
        }
        //BASES
        if (variables.getP_Bases() == 1) {
            llBases.setEnabled(true);
            llBases.setClickable(true);
            llBases.setAlpha(1F);
        }
        //IMPRESORAS
        if (variables.getP_Impresoras() == 1) {
            llImpresoras.setEnabled(true);
            llImpresoras.setClickable(true);
            llImpresoras.setAlpha(1F);
        }
        //ORDENES
        if (variables.getP_Ordenes() == 1) {
            llOrdenes.setEnabled(true);
            llOrdenes.setClickable(true);
            llOrdenes.setAlpha(1F);
        }
        //ETIQUETAS
        if (variables.getP_Etiquetas() == 1) {
            llEtiquetas.setEnabled(true);
            llEtiquetas.setClickable(true);
            llEtiquetas.setAlpha(1F);
        }
        // The dialog closes on the first call. Because funcion then becomes 0, later calls in the
        // same response and the guard in cargar_permisos don't dismiss it again.
        if (funcion != 0) {
            dialog.dismiss();
            funcion = 0;
        }
    }

    //******************************************************************************************************************************BLUETOOTH
    void abrir_bluetoothhhh() {
        // Gets the adapter through BluetoothManager from S on, and getDefaultAdapter before that.
        // No adapter shows a toast and an enabled one returns; otherwise the enable request goes
        // through bluetoothLauncher, whose result is ignored.
        try {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth no está disponible", Toast.LENGTH_LONG).show();
                return;
            } else if (bluetoothAdapter.isEnabled()) {
                return;
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                bluetoothLauncher.launch(enableBtIntent);
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns Bluetooth off only when it is on and, from S on, BLUETOOTH_CONNECT is granted;
     * otherwise nothing happens. A null adapter throws inside the try and ends as a toast with the
     * exception message.
     */
    @SuppressLint("MissingPermission")
    void cerrar_bluetooth() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    bluetoothAdapter.disable();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getApplication(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restarts Bluetooth: enable() is called only when disable() returns true, so a disable that
     * returns false leaves the adapter as it was.
     */
    @SuppressLint("MissingPermission")
    void abrir_bluetooth() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // From S on, a denied BLUETOOTH_CONNECT leads to a request for just that permission
            // with code 100, and the method returns. onRequestPermissionsResult ignores that code,
            // so the restart happens only on a later call, once the permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 100);
                    return;
                }
            }
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (bluetoothAdapter.disable()) {
                bluetoothAdapter.enable();
            }
        } catch (Exception ex) {
            Toast.makeText(getApplication(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
