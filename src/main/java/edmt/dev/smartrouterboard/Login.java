/*
 * Signs a user in against the server and then opens Menu. onCreate shows the network state and,
 * when a user and key were remembered in the "login" preferences, fills the form and calls loguear
 * at once unless General's Loguear flag is non-zero; otherwise the button calls it once both
 * fields are filled. loguear sends one Volley GET with the user, key, app id and the device's
 * ANDROID_ID. On success it copies the returned user and printer fields into the General instance,
 * saves or clears the remembered pair according to the checkbox, resets Loguear to 0 and replaces
 * itself with Menu.
 */
package edmt.dev.smartrouterboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inicio de sesion. Carga en General los datos del usuario y la impresora de este dispositivo y
 * abre Menu.
 */
public class Login extends General {

    private RequestQueue mQueue;
    private EditText etUsuario, etClave;
    private CheckBox cbRecordar;
    private Button btnLogin;
    private ImageView ivConexion;
    private TextView tvConexion;
    /**
     * Static and set on each loguear call; every branch of both listeners dismisses this same
     * dialog.
     */
    static ProgressDialog dialog;
    SharedPreferences preferencias;
    /**
     * Fields are set on the object General.getInstance returns, not on this activity, even though
     * it is itself a General.
     */
    General variables = General.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViewById(android.R.id.content).setPadding(0, 0, 0, 140);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        WindowCompat.setDecorFitsSystemWindows(window, true);

        mQueue = Volley.newRequestQueue(this);
        etUsuario = findViewById(R.id.etusuario);
        etClave = findViewById(R.id.etclave);
        cbRecordar = findViewById(R.id.cbrecordar);
        btnLogin = findViewById(R.id.btnlogin);
        ivConexion = findViewById(R.id.ivconexion);
        tvConexion = findViewById(R.id.tvconexion);

        // Only updates the status label; a login is attempted whatever the result.
        verificar_conexion();

        // Usuario y clave recordados
        preferencias = getSharedPreferences("login", Context.MODE_PRIVATE);
        // An empty stored user means nothing was remembered, and the key is only restored together
        // with a user.
        String usuario = preferencias.getString("usuario", "");
        String clave = preferencias.getString("clave", "");
        if (!usuario.equals("")) {
            etUsuario.setText(usuario);
            etClave.setText(clave);
            cbRecordar.setChecked(true);
            // Despues de cerrar sesion (Loguear 1) no entra solo
            if (variables.getLoguear() == 0) {
                loguear();
            }
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is trimmed for this check but the key is not, so a key made only of
                // spaces passes.
                if (etUsuario.getText().toString().trim().equals("") || etClave.getText().toString().equals("")) {
                    Toast.makeText(Login.this, "Antes debe ingresar el usuario y la clave...", Toast.LENGTH_LONG).show();
                } else {
                    loguear();
                }
            }
        });
    }

    /**
     * Runs only from onCreate, so the label does not follow later network changes.
     */
    void verificar_conexion() {
        if (MainActivity.hay_conexion(this)) {
            tvConexion.setText("En línea");
            tvConexion.setTextColor(getResources().getColor(R.color.online));
            ivConexion.setColorFilter(getResources().getColor(R.color.online));
        } else {
            tvConexion.setText("Sin conexión");
            tvConexion.setTextColor(getResources().getColor(R.color.offline));
            ivConexion.setColorFilter(getResources().getColor(R.color.offline));
        }
    }

    void loguear() {
        final String Usuario = etUsuario.getText().toString().trim();
        final String Clave = etClave.getText().toString();
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Indeterminate dialog shown before the request so the user waits for the reply.
        dialog = ProgressDialog.show(Login.this, "", "Iniciando sesión, Por favor espere...", true);
        // User and key go through Uri.encode, so a key like a&b is sent as a%26b; getPath is
        // joined directly to "usuarios", so it must already end with the separator.
        String url = variables.getPath() + "usuarios?funcion=1&app=" + variables.getIdapp() + "&usuario=" + Uri.encode(Usuario) +
                "&clave=" + Uri.encode(Clave) + "&id=" + id;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A false status carries the server's message under "error"; any
                            // missing key throws JSONException and ends in the catch below.
                            if (response.getBoolean("status")) {
                                JSONArray jsonArray = response.getJSONArray("usuario");
                                // Each element writes the same fields, so with several users the
                                // last one wins; with an empty array the earlier values stay and
                                // Menu still opens.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject usuario = jsonArray.getJSONObject(i);
                                    variables.setUsuario_IDR(usuario.getInt("id"));
                                    variables.setUsuario_Nombre(usuario.getString("nombre"));
                                    variables.setUsuario_Perfil(usuario.getInt("perfil"));
                                    variables.setUsuario_Sexo(usuario.getInt("sexo"));
                                    variables.setUsuario_Bases(usuario.getString("bases"));
                                    variables.setUsuario_Interface(usuario.getInt("interface"));
                                    variables.setUsuario_Receptor(usuario.getInt("receptor"));
                                    variables.setUsuario_IDCobro(usuario.getInt("idcobro"));
                                    variables.setNombre_impresora(usuario.getString("impresora"));
                                    variables.setMac_impresora(usuario.getString("mac"));
                                    variables.setModelo_impresora(usuario.getString("modelo"));
                                }
                                // Recordar o borrar usuario y clave
                                SharedPreferences.Editor editor = preferencias.edit();
                                // Reached only after a successful login, so unchecking the box
                                // forgets the stored pair only when that login succeeds.
                                if (cbRecordar.isChecked()) {
                                    editor.putString("usuario", Usuario);
                                    editor.putString("clave", Clave);
                                } else {
                                    editor.remove("usuario");
                                    editor.remove("clave");
                                }
                                editor.apply();
                                // Back to 0 so that the next time Login starts with a remembered
                                // user it signs in by itself.
                                variables.setLoguear(0);
                                dialog.dismiss();
                                Intent intent = new Intent(Login.this, Menu.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // Removes Login from the back stack, so Back from Menu does not
                                // return to this form.
                                finish();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(Login.this, response.getString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not in the expected shape; the parser's message is
                            // shown as it is.
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network and HTTP failures; the dialog is closed so the form can be used
                // again.
                error.printStackTrace();
                dialog.dismiss();
                Toast.makeText(Login.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // The request runs asynchronously: loguear returns at once and Volley calls the listeners
        // later on the main thread.
        mQueue.add(request);
    }
}
