package edmt.dev.smartrouterboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the program here, where no phone can be had: Robolectric stands in for the device. It starts the
 * server stand-in on a free port of this machine, points the app at it with General's setPath, starts the
 * launcher activity named by the manifest and then the screen it opens (Login), prints the texts shown on each
 * and saves a screenshot of each under target/arranque/. Run by stubs/start.sh; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        HttpServer servidor = stub.Servidor.iniciar(0, null);
        try {
            General.getInstance().setPath("http://127.0.0.1:" + servidor.getAddress().getPort() + "/");
            System.out.println("Server stand-in on " + General.getInstance().getPath());
            Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("edmt.dev.smartrouterboard");
            Activity pantalla = mostrar(inicio);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent siguiente = shadowOf(pantalla).getNextStartedActivity();
            if (siguiente != null) {
                mostrar(siguiente);
            }
        } finally {
            servidor.stop(0);
        }
    }

    private static Activity mostrar(Intent intent) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity pantalla = Robolectric.buildActivity(clase, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== " + clase.getSimpleName());
        View raiz = pantalla.getWindow().getDecorView();
        textos(raiz);
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        File archivo = new File("target/arranque/" + clase.getSimpleName() + ".png").getAbsoluteFile();
        archivo.getParentFile().mkdirs();
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Screenshot: " + archivo);
        return pantalla;
    }

    private static void textos(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            CharSequence mostrado = texto.getText().length() > 0 ? texto.getText() : texto.getHint();
            String id = vista.getId() == View.NO_ID ? "" : vista.getResources().getResourceEntryName(vista.getId()) + ": ";
            if (mostrado != null && mostrado.length() > 0) {
                System.out.println("  " + id + mostrado);
            }
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
