/*
 * Lets the user pick a paired Bluetooth device as the default printer, choose its model from a
 * list supplied by the server, and print a test page. On creation it loads the company logo, fills
 * the device list from the bonded Bluetooth devices after a one-second delay, and requests the
 * model list over HTTP with Volley. Tapping a device records its name and address. Confirming
 * sends them, with the model and the phone's ANDROID_ID, to the server, and only a true status
 * copies them into the shared General singleton. The test print reads the printer settings back
 * from that singleton and uses either a TSC label printer or the Imin printer, depending on the
 * user's interface value, while one static ProgressDialog is shown by each slow step and dismissed
 * by the path that finishes it.
 */
package edmt.dev.smartrouterboard;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.example.tscdll.TSCActivity;
import com.galvedex.printerlib.IminPrintUtils;

import edmt.dev.smartrouterboard.bluetooth.Adaptador_Dispositivos;
import edmt.dev.smartrouterboard.bluetooth.Dispositivos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends General but reads and writes its settings through General.getInstance(), so the printer
 * name, address and model chosen here live in that shared instance rather than in this activity.
 */
public class Impresoras extends General {

   LinearLayout llBack,llRefresh;
   ImageView ivLogo;
   TextView tvTitulo,tvPredeterminada;
   ListView lvImpresoras;
   /**
    * Rebuilt from the bonded devices on each load that finds any; a row position in the list view
    * indexes directly into it.
    */
   ArrayList<Dispositivos> listado;
   Adaptador_Dispositivos adapter;
   Spinner spModelos;
   Button btnSeleccionar,btnTestear;
   private RequestQueue mQueue;
   /**
    * Model names for the spinner; it starts with a blank entry only when no model is stored yet.
    */
   ArrayList<String> arrayList;
   ArrayAdapter<String> arrayAdapter;
   /**
    * Name and MAC address of the last tapped device that is not already the default;
    * selexionar_impresora sends these, and the select button is made visible only in the same step
    * that sets them.
    */
   String nImpresora,mImpresora;
   private BluetoothAdapter bluetoothAdapter;
   /**
    * Static and shared by every progress step: each show replaces the reference, and the callback
    * that finishes the step dismisses whatever dialog it points to at that moment.
    */
   static ProgressDialog dialog;
   General variables = General.getInstance();
   /**
    * fecha_hora is stamped by the test button just before the delayed print, and testear prints it
    * on the page.
    */
   String mensage,fecha_hora;
   TSCActivity TscDll = new TSCActivity();
   /**
    * Delay in milliseconds before the bonded Bluetooth devices are read.
    */
   private final int Splash = 1000;
   /**
    * Delay in milliseconds between showing the test dialog and starting the print.
    */
   private final int SpTest = 500;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_impresoras);

      // Set bottom padding (ajusta según tu layout)
      findViewById(android.R.id.content).setPadding(0, 0, 0, 140);

      // The navigation bar is forced to black and the content is fitted inside the system bars, so
      // the layout does not draw under them.
      Window window = getWindow();
      window.setNavigationBarColor(Color.BLACK);  // Forzar color negro

      WindowCompat.setDecorFitsSystemWindows(window, true);

      // One Volley queue serves both the model list and the selection request; Volley delivers
      // responses on the main thread, which is why their listeners touch views directly.
      mQueue = Volley.newRequestQueue(this);

      llBack = findViewById(R.id.llback);
      llRefresh = findViewById(R.id.llactualizarlistado);
      ivLogo = findViewById(R.id.ivlogo);

      tvTitulo = findViewById(R.id.tvtitulo);
      tvPredeterminada = findViewById(R.id.tvpredeterminada);
      lvImpresoras = findViewById(R.id.lvimpresoras);
      spModelos = findViewById(R.id.spmodelo);
      btnSeleccionar = findViewById(R.id.btnselexionar);
      btnTestear = findViewById(R.id.btntestear);

      // The three loads run independently: the logo and model list arrive asynchronously, while
      // actualizar shows the loading dialog and reads the devices one second later.
      cargar_logo_URL();
      actualizar();
      cargar_modelos();

      btnSeleccionar.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            try {
               // A spinner with no items, because models have not loaded or the request failed,
               // blocks the confirmation, and so does the blank entry added in cargar_modelos.
               if (spModelos.getSelectedItem() != null && !spModelos.getSelectedItem().toString().equals("")) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(Impresoras.this);
                  mensage = "Seleccionar " + nImpresora +
                        " como impresora predeterminada?";
                  builder.setMessage(mensage)
                        .setTitle("Establecer Impresora")
                        .setIcon(R.drawable.ic_question)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int id) {
                              // Only the positive button sends the request; cancelling leaves
                              // nImpresora and mImpresora as they were for a later attempt.
                              selexionar_impresora();
                           }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int id) {
                              dialog.dismiss();
                           }
                        });
                  builder.show();
               } else {
                  Toast.makeText(getApplicationContext(), "Antes debe seleccionar el modelo...", Toast.LENGTH_LONG).show();
               }
            } catch (Exception e) {
               Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
         }
      });

      btnTestear.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            // hh with aa gives a 12-hour time followed by the AM/PM marker, formatted in the
            // device's default locale.
            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            fecha_hora = dateformat.format(c.getTime());
            System.out.println(fecha_hora);
            dialog = ProgressDialog.show(Impresoras.this, "", "Imprimiendo Test de prueba, Por favor espere...", true);

            // The test print starts after 500 ms, so the progress dialog shown above can appear
            // before testear starts.
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  // La TSC se conecta por Bluetooth, imprime y espera el cierre del puerto: se hace en
                  // un hilo aparte para no bloquear la pantalla (dialog.dismiss() vale desde cualquier hilo)
                  if (variables.getUsuario_Interface() == 1) {
                     new Thread(new Runnable() {
                        @Override
                        public void run() {
                           testear();
                        }
                     }).start();
                  } else {
                     // Any interface value other than 1 calls testear directly on the main thread
                     // from this Handler callback.
                     testear();
                  }
               }
            }, SpTest);
         }
      });

      lvImpresoras.setOnItemClickListener(new AdapterView.OnItemClickListener() {

         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sets the tapped row's selected state so the list can show which device was picked.
            view.setSelected(true);
            Dispositivos dispositivos = listado.get(position);
            // Devices are matched by name only: tapping the current default hides the select
            // button but keeps the previously tapped name and MAC in nImpresora and mImpresora.
            if (dispositivos.getNombre().equals(variables.getNombre_impresora())) {
               btnSeleccionar.setVisibility(View.INVISIBLE);
            } else {
               nImpresora = dispositivos.getNombre();
               mImpresora = dispositivos.getMac();
               btnSeleccionar.setVisibility(View.VISIBLE);
            }
         }
      });

      llBack.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            regresar();
         }
      });

      llRefresh.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            actualizar();
         }
      });

      // Together with the call scheduled by actualizar, cargar_dispositivos runs twice about one
      // second after creation; the second run rebuilds the same list and dismisses the dialog
      // again.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            cargar_dispositivos();
         }
      }, Splash);
   }

   @Override
   public void onBackPressed() {
      // Back goes through regresar, so it opens Menu with the same slide animation instead of only
      // closing this activity.
      regresar();
   }

   void cargar_logo_URL() {
      // Example: with getBase_Base() returning 7, the URL is getPath() followed by
      // /img/companies/7.png; Glide shows the loading drawable meanwhile and the noimage drawable
      // if the load fails.
      String url = variables.getPath() + "/img/companies/" +
            variables.getBase_Base() + ".png";
      Glide.with(this)
            .load(url)
            .placeholder(R.drawable.loading)
            .error(R.drawable.noimage)
            .into(ivLogo);
   }

   void actualizar() {
      // The dialog shown here is dismissed by cargar_dispositivos on every path except the
      // permission request, where onRequestPermissionsResult takes over.
      dialog = ProgressDialog.show(Impresoras.this, "", "Cargando dispositivos, Por favor espere...", true);
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            cargar_dispositivos();
         }
      }, Splash);
   }

   void regresar() {
      Intent intent = new Intent(this, Menu.class);
      startActivity(intent);
      overridePendingTransition(R.anim.right_in, R.anim.right_out);
      // finish() removes this screen, so returning to Menu does not leave it on the back stack.
      finish();
   }

   void cargar_dispositivos() {
      try {
         // The permission is checked only on Android 12 (S) and above, where reading bonded
         // devices needs BLUETOOTH_CONNECT; older versions go straight to the device list.
         bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
         // Comprobamos si tiene los permisos
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(Impresoras.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // Si no los tiene solicitamos los permisos al usuario
            ActivityCompat.requestPermissions(Impresoras.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 100);
            // Si los tiene realizamos la acción
         } else {
            // Obtiene los dispositivos Bluetooth emparejados
            Set<BluetoothDevice> dispositivosSync = bluetoothAdapter.getBondedDevices();
            // An empty bonded set keeps the old list and adapter, so the view still shows the
            // previous result.
            if (dispositivosSync.size() > 0) {
               listado = new ArrayList<Dispositivos>();
               for (BluetoothDevice dispositivo : dispositivosSync) {
                  // Each paired device becomes one row holding its name and address; the address
                  // is what is later sent to the server and used to open the TSC port.
                  Dispositivos d = new Dispositivos(dispositivo.getName(), dispositivo.getAddress());
                  listado.add(d);
               }
               adapter = new Adaptador_Dispositivos(Impresoras.this, listado);
               lvImpresoras.setAdapter(adapter);
               dialog.dismiss();
               // predeterminada runs only after a non-empty list loads, so with no paired devices
               // the default label and test button keep their layout state.
               predeterminada();
            } else {
               dialog.dismiss();
               Toast.makeText(Impresoras.this, "Antes debe activar el Bluetooth", Toast.LENGTH_SHORT).show();
            }
         }
      } catch (Exception e) {
         // Any exception, including one from reading the bonded devices, ends the loading dialog
         // and shows the exception message.
         dialog.dismiss();
         Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // 100 matches the request code used by cargar_dispositivos and abrir_blutooth; a grant
      // retries the device load, and an empty grantResults from an interrupted request counts as
      // denied.
      if (requestCode == 100) {
         // Comprobar si rechazo el permiso
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cargar_dispositivos();
         } else {
            // Sin permiso no se cargan dispositivos: quitar el cuadro de carga
            dialog.dismiss();
            Toast.makeText(Impresoras.this, "Permiso Bluetooth denegado", Toast.LENGTH_SHORT).show();
         }
      }
   }

   void predeterminada() {
      // An empty stored name means no default printer yet; the label and test button then keep
      // their layout state.
      if (!variables.getNombre_impresora().equals("")) {
         tvPredeterminada.setText(variables.getNombre_impresora());
         btnTestear.setVisibility(View.VISIBLE);
      }
   }

   void selexionar_impresora() {
      // ANDROID_ID identifies this phone to the server. The device name and the chosen model are
      // URL-encoded because they can contain spaces; the address is appended as is.
      String id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
      // Read before the request and captured by the listener, so changing the spinner while the
      // request is pending does not change the model that gets stored.
      String modelo = spModelos.getSelectedItem().toString();
      dialog = ProgressDialog.show(this, "", "Estableciendo impresora, Por favor espere...", true);
      // Example: a device named Printer 1 is sent as nombre=Printer%201; the app id goes through
      // intValue(), so it appears as a whole number.
      String url = variables.getPath() + "usuarios?funcion=4&app=" + variables.getIdapp().intValue() +
            "&usuario=" + variables.getUsuario_IDR() + "&id=" + id + "&nombre=" + Uri.encode(nImpresora) +
            "&mac=" + mImpresora + "&modelo=" + Uri.encode(modelo);
      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
            new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                  try {
                     // Only a true status commits the choice to the shared singleton and swaps the
                     // select button for the test button; false shows the server's error field,
                     // and a missing key lands in the JSONException handler.
                     if (response.getBoolean("status")) {
                        variables.setNombre_impresora(nImpresora);
                        variables.setMac_impresora(mImpresora);
                        variables.setModelo_impresora(modelo);
                        tvPredeterminada.setText(nImpresora);
                        btnSeleccionar.setVisibility(View.INVISIBLE);
                        btnTestear.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                        Toast.makeText(Impresoras.this, response.getString("mensage"), Toast.LENGTH_LONG).show();
                     } else {
                        dialog.dismiss();
                        Toast.makeText(Impresoras.this, response.getString("error"), Toast.LENGTH_LONG).show();
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                     dialog.dismiss();
                     Toast.makeText(Impresoras.this, e.getMessage(), Toast.LENGTH_LONG).show();
                  }
               }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
         error.printStackTrace();
         // Network and HTTP failures also end the dialog, and the stored printer stays unchanged.
         dialog.dismiss();
         Toast.makeText(Impresoras.this, error.getMessage(), Toast.LENGTH_LONG).show();
      }
   });
      mQueue.add(jsonObjectRequest);
   }

   void cargar_modelos() {
      String url = variables.getPath() + "impresoras?funcion=1&app=" + variables.getIdapp();
      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
            new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {
                  try {
                     // A false status shows the server's error text and leaves the spinner as it
                     // was, which at first load means no items and a blocked selection.
                     if (response.getBoolean("status")) {
                        try {
                           JSONArray jsonArray = response.getJSONArray("modelos");
                           arrayList = new ArrayList<String>();
                           // Example: with no stored model and modelos [M1, M2], the spinner holds
                           // blank, M1, M2 and starts on the blank entry; with any stored model it
                           // holds M1, M2 and starts on M1.
                           if(variables.getModelo_impresora().equals("")){
                              arrayList.add("");
                           }
                           for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject modelo = jsonArray.getJSONObject(i);
                              arrayList.add(modelo.getString("nombre"));
                           }
                           arrayAdapter = new ArrayAdapter<String>(Impresoras.this, R.layout.spinner_text, arrayList);
                           arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                           spModelos.setAdapter(arrayAdapter);
                        } catch (Exception e) {
                           // A malformed entry, such as one without nombre, abandons the whole
                           // list and leaves the spinner as it was.
                           e.printStackTrace();
                        }
                     } else {
                        Toast.makeText(Impresoras.this, response.getString("error"), Toast.LENGTH_LONG).show();
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Toast.makeText(Impresoras.this, e.getMessage(), Toast.LENGTH_LONG).show();
                  }
               }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
         error.printStackTrace();
         Toast.makeText(Impresoras.this, error.getMessage(), Toast.LENGTH_LONG).show();
      }
   });
      mQueue.add(jsonObjectRequest);
   }

   void testear() {
      try {
         // Interface 1 drives a TSC label printer over Bluetooth at the stored MAC, and interface
         // 2 prints through IminPrintUtils; any other value prints nothing and leaves the progress
         // dialog open.
         if(variables.getUsuario_Interface() == 1) {
            TscDll.openport(variables.getMac_impresora());
            // The TrueType font is sent before the setup and buffer clear, so the TEXT command
            // below that names arial.ttf can use it.
            TscDll.downloadttf("arial.ttf");
            TscDll.setup(72, 60, 4, 10, 0, 0, 0);
            // Clears the printer's buffer so only the commands sent after it end up on this label.
            TscDll.clearbuffer();
            TscDll.sendcommand("SET TEAR ON\n");


            TscDll.sendcommand("TEXT 100,300,\"3\",0,1,1,@1\n");
            TscDll.sendcommand("TEXT 100,760,\"arial.ttf\",0,15,15,\"THIS IS ARIAL FONT\"\n");

            // Each line uses x 15 and a second coordinate that grows from 100 to 410, so the lines
            // stack down the label in this order; printlabel(1, 1) then prints a single copy.
            TscDll.printerfont(15, 100, "3", 0, 0, 0, "PRUEBA DE IMPRESION");
            TscDll.printerfont(15, 150, "2", 0, 0, 0, "APP: " + variables.getNombre_app());
            TscDll.printerfont(15, 180, "2", 0, 0, 0, "===========================================");
            TscDll.printerfont(15, 220, "2", 0, 0, 0, "Impresora: " + variables.getNombre_impresora());
            TscDll.printerfont(15, 260, "2", 0, 0, 0, "MAC:" + variables.getMac_impresora());
            TscDll.printerfont(15, 300, "2", 0, 0, 0, "Dispositivo: " + Build.MODEL);
            TscDll.printerfont(15, 340, "2", 0, 0, 0, "Usuario: " + variables.getUsuario_Nombre());
            TscDll.printerfont(15, 370, "2", 0, 0, 0, "===========================================");
            TscDll.printerfont(15, 410, "2", 0, 0, 0, "Fecha: " + fecha_hora);
            TscDll.printlabel(1, 1);
            // The dialog is dismissed only after closeport(5000) returns, so it stays up until the
            // port is closed.
            TscDll.closeport(5000);
            dialog.dismiss();
         }
         else if(variables.getUsuario_Interface() == 2){
            // Width 576 and size 28 are set before any text, so every printed line uses them.
            IminPrintUtils.getInstance(this).setTextWidth(576);
            IminPrintUtils.getInstance(this).setTextSize(28);
            IminPrintUtils.getInstance(this).printText("PRUEBA DE IMPRESION");
            IminPrintUtils.getInstance(this).printText("APP: " + variables.getNombre_app());
            IminPrintUtils.getInstance(this).printText("======================================");
            IminPrintUtils.getInstance(this).printText("Impresora: " + variables.getNombre_impresora());
            IminPrintUtils.getInstance(this).printText("MAC:" + variables.getMac_impresora());
            IminPrintUtils.getInstance(this).printText("Dispositivo: " + Build.MODEL);
            IminPrintUtils.getInstance(this).printText("Usuario: " + variables.getUsuario_Nombre());
            IminPrintUtils.getInstance(this).printText("======================================");
            IminPrintUtils.getInstance(this).printText("Fecha: " + fecha_hora);
            // Three line feeds and a paper feed of 100 move the printed text out before
            // partialCut.
            IminPrintUtils.getInstance(this).printAndLineFeed();
            IminPrintUtils.getInstance(this).printAndLineFeed();
            IminPrintUtils.getInstance(this).printAndLineFeed();
            IminPrintUtils.getInstance(this).printAndFeedPaper(100);
            IminPrintUtils.getInstance(this).partialCut();
            dialog.dismiss();
         }
      } catch (Exception e) {
         e.printStackTrace();
         // closeport also runs on the failure path, so the TSC port is released before the next
         // attempt.
         TscDll.closeport(5000);
         dialog.dismiss();
         // El aviso se muestra en el hilo principal (la prueba de la TSC corre en otro hilo)
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Toast.makeText(getApplication(), "Imposible establecer conexion con el dispositivo...", Toast.LENGTH_LONG).show();
            }
         });
      }

   }

   /**
    * On Android 12 and above the adapter comes from the system BluetoothManager, and earlier
    * versions use the default adapter; a permission answer for code 100 goes to
    * onRequestPermissionsResult, which loads devices rather than returning here.
    */
   void abrir_blutooth() {
      try {
         // Obtener un BluetoothAdapter (el adaptador del bluetooth).
         bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
         // Comprobamos si tiene los permisos
         if (ActivityCompat.checkSelfPermission(Impresoras.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Si no los tiene solicitamos los permisos al usuario
            ActivityCompat.requestPermissions(Impresoras.this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 100);
         } else {
            // Obtiene el bluetooth del sistema android.
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
               bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if(bluetoothAdapter.disable()){
               bluetoothAdapter.enable();
            }
         }
      } catch (Exception e) {
         Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   void cerrar_bluetooth() {
      try {
         // Reads the default adapter again rather than reusing the field, so it does not depend on
         // a device load having run first.
         bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
         if (bluetoothAdapter.isEnabled() && ActivityCompat.checkSelfPermission(Impresoras.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            bluetoothAdapter.disable();
         }
      } catch (Exception e) {
         Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }
}
