/*
 * Checks the start screen, login and logout against the test server under Robolectric, and the
 * offline panel when no network is active. escribir and texto are small view helpers, also used by
 * other tests through LoginTest.texto. pausa lets the main looper run for a stretch of wall-clock
 * time, so a request that should have no effect has had time to answer before the test checks that
 * nothing happened. nuevoProceso swaps the General singleton for a fresh one, as a restart of the
 * app would, keeping only its path.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ConServidor {

    /**
     * The cast fails if the id is not an EditText.
     */
    static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    static String texto(Activity a, int id) {
        // toString turns the view's CharSequence into a plain String for assertEquals.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Start, wrong and right password, remembered user, logout, and the next start logging in by itself. */
    @Test
    public void iniciarSesionRecordarYSalir() {
        MainActivity inicio = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1.0.0.6", texto(inicio, R.id.tvversion));
        // With a network the start screen moves on to Login and finishes itself.
        esperar(inicio::isFinishing);
        Login login = (Login) siguiente(inicio);
        escribir(login, R.id.etusuario, "admin");
        escribir(login, R.id.etclave, "otra");
        login.findViewById(R.id.btnlogin).performClick();
        // The login answer arrives asynchronously; on a wrong password the screen stays open.
        esperar(() -> "Usuario o clave incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        escribir(login, R.id.etclave, "admin123");
        ((CheckBox) login.findViewById(R.id.cbrecordar)).setChecked(true);
        login.findViewById(R.id.btnlogin).performClick();
        // A successful login finishes the Login screen and starts Menu.
        esperar(login::isFinishing);
        assertEquals("ANA MEJIA", variables.getUsuario_Nombre());
        assertEquals(2, (int) variables.getUsuario_Sexo());
        assertEquals("1,2", variables.getUsuario_Bases());
        assertEquals(1, (int) variables.getUsuario_Interface());
        assertEquals(11, (int) variables.getUsuario_IDCobro());
        // No printer came with this user's login.
        assertEquals("", variables.getMac_impresora());
        Menu menu = (Menu) siguiente(login);
        // The tiles are enabled only after the menu has loaded the user's data.
        esperar(() -> menu.findViewById(R.id.llrecibos).isEnabled());

        // Logout: confirm, Login comes back filled in but does not log in by itself.
        menu.findViewById(R.id.llsalir).performClick();
        // Logout asks first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(menu::isFinishing);
        Login otra = (Login) siguiente(menu);
        assertEquals("admin", texto(otra, R.id.etusuario));
        assertTrue(((CheckBox) otra.findViewById(R.id.cbrecordar)).isChecked());
        // After 1.5 s of real time, a login started by itself would already have finished this
        // screen.
        pausa(1500);
        assertFalse(otra.isFinishing());

        // Next start of the app (a new process): the kept user logs in by itself.
        nuevoProceso();
        inicio = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar(inicio::isFinishing);
        Login auto = (Login) siguiente(inicio);
        // No typing: the remembered user logs in by itself.
        esperar(auto::isFinishing);
        assertEquals("ANA MEJIA", variables.getUsuario_Nombre());
        Menu nuevo = (Menu) siguiente(auto);
        esperar(() -> nuevo.findViewById(R.id.llrecibos).isEnabled());
    }

    /** Runs the main looper for this real time, so that an answer the server would give arrives. */
    static void pausa(long ms) {
        // The deadline uses the wall clock, not the looper's clock, so real network answers can
        // arrive.
        long fin = System.currentTimeMillis() + ms;
        // Holds once the deadline has passed; esperar runs the main looper meanwhile.
        esperar(() -> System.currentTimeMillis() > fin);
    }

    void nuevoProceso() {
        // Carried across so the new instance keeps the same path; everything else in it starts
        // empty, as after a restart.
        String path = variables.getPath();
        General.setInstance(new General());
        // The test's own field is repointed, so later assertions read the new instance.
        variables = General.getInstance();
        variables.setPath(path);
    }

    /** No network: the offline panel and its buttons; empty fields: a toast and no request. */
    @Test
    public void sinRedYCamposVacios() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity inicio = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.lloutofline).getVisibility());
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.llbotones).getVisibility());
        // Three seconds of looper time: offline, the start screen must not move on.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(inicio.isFinishing());
        // Checking again while still offline keeps the panel shown.
        inicio.findViewById(R.id.btnverificar).performClick();
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.lloutofline).getVisibility());
        Login sinRed = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("Sin conexión", texto(sinRed, R.id.tvconexion));
        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The exit button finishes the start screen.
        otra.findViewById(R.id.btnsallir).performClick();
        assertTrue(otra.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        inicio.findViewById(R.id.btnverificar).performClick();
        // With a network the panel hides and the screen goes on to Login.
        assertEquals(View.GONE, inicio.findViewById(R.id.lloutofline).getVisibility());
        esperar(inicio::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        escribir(login, R.id.etusuario, "admin");
        // The password is left empty, so no request is made.
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Antes debe ingresar el usuario y la clave...", ShadowToast.getTextOfLatestToast());
        // A user of only a space counts as empty too.
        escribir(login, R.id.etusuario, " ");
        escribir(login, R.id.etclave, "admin123");
        // Cleared so the assertion below sees a new toast, not the earlier one.
        ShadowToast.reset();
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Antes debe ingresar el usuario y la clave...", ShadowToast.getTextOfLatestToast());
        pausa(1000);
        assertFalse(login.isFinishing());
        // No user was loaded, so no login request was answered.
        assertNull(variables.getUsuario_Nombre());
    }
}
