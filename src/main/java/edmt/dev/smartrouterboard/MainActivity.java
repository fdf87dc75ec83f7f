/*
 * Splash screen that shows the version from General and checks for an active network. When
 * connected it hides the offline panel and its buttons and, after Splash ms, opens Login and
 * closes itself. When not connected it shows the panel, whose retry button runs the same check
 * again and whose exit button closes the app's task. hay_conexion is static so that Login can call
 * it without an instance.
 */
package edmt.dev.smartrouterboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

/**
 * Pantalla de inicio: muestra la version y, si el dispositivo tiene red, pasa a Login.
 */
public class MainActivity extends General {

    private TextView tvVersion;
    private ImageView ivLogo, ivConexion;
    private LinearLayout llOutOfLine, llBotones;
    private Button btnVerificar, btnSalir;
    General variables = General.getInstance();
    /**
     * Pausa en ms antes de abrir Login.
     */
    private final int Splash = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(android.R.id.content).setPadding(0, 0, 0, 140);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        WindowCompat.setDecorFitsSystemWindows(window, true);

        tvVersion = findViewById(R.id.tvversion);
        ivLogo = findViewById(R.id.imglogo);
        ivConexion = findViewById(R.id.ivconexion);
        llOutOfLine = findViewById(R.id.lloutofline);
        llBotones = findViewById(R.id.llbotones);
        btnVerificar = findViewById(R.id.btnverificar);
        btnSalir = findViewById(R.id.btnsallir);

        tvVersion.setText(variables.getVersion());

        btnVerificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verificar_conexion();
            }
        });

        btnSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                finishAffinity();
            }
        });

        verificar_conexion();
    }

    void verificar_conexion() {
        if (hay_conexion(this)) {
            llOutOfLine.setVisibility(View.GONE);
            llBotones.setVisibility(View.GONE);
            ivConexion.setColorFilter(getResources().getColor(R.color.online));
            // Created on the main thread in onCreate or a click, so the Runnable runs there after
            // the 1500 ms pause.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }, Splash);
        } else {
            ivConexion.setColorFilter(getResources().getColor(R.color.offline));
            llOutOfLine.setVisibility(View.VISIBLE);
            llBotones.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Si el dispositivo tiene una red conectada (tambien lo usa Login).
     */
    static boolean hay_conexion(Context context) {
        // getActiveNetworkInfo gives null with no network, which the check turns into false; being
        // connected says nothing about whether the server can be reached.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
