package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Tests of the app's jobs against the server stand-in (stubs/server), started on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServidor {

    protected HttpServer servidor;
    protected General variables;

    @Before
    public void iniciarServidor() {
        servidor = stub.Servidor.iniciar(0, null);
        General.setInstance(new General());
        variables = General.getInstance();
        variables.setPath("http://127.0.0.1:" + servidor.getAddress().getPort() + "/");
    }

    @After
    public void detenerServidor() {
        servidor.stop(0);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < limite);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the Login screen as a user does, and starts the screen it opens (Menu) once loaded. */
    protected Menu entrar(String usuario, String clave) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etusuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.etclave)).setText(clave);
        login.findViewById(R.id.btnlogin).performClick();
        esperar(login::isFinishing);
        Menu menu = (Menu) siguiente(login);
        esperar(() -> variables.getBase_Base() != null && menu.findViewById(R.id.llrecibos).isEnabled());
        return menu;
    }

    /** Starts, as the system would, the activity that this one asked for. */
    protected static android.app.Activity siguiente(android.app.Activity desde) {
        android.content.Intent intent = shadowOf(desde).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
