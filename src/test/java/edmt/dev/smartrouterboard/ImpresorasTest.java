/*
 * Drives the printer screen under Robolectric against the test server: emparejar fills the shadow
 * Bluetooth adapter, a login opens the menu, and abrir reaches the screen and waits until its
 * device list and model spinner are filled. Pairing must happen before abrir, because the screen
 * reads the bonded devices when it opens; sinModelosSinPermisoSinEquipos pairs again before
 * granting the permission so the reload sees the new set. The test page is checked from what
 * reaches System.out, which impreso captures around a click and then restores. A default printer
 * chosen here is kept by the server, so a second login brings it back.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ImpresorasTest extends ConServidor {

    /** Pairs these devices (name, MAC, ...) and, when asked, grants the Bluetooth permissions. */
    static void emparejar(boolean permisos, String... nombreMac) {
        // Only with permisos true; the tests that pass false see the screen ask for
        // BLUETOOTH_CONNECT with request code 100 and answer it by hand.
        if (permisos) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // A LinkedHashSet keeps the pairs in argument order, which the tests rely on when they
        // read row 1 as the second pair given.
        Set<BluetoothDevice> set = new LinkedHashSet<>();
        // Arguments alternate name and MAC, so four arguments give two devices and none gives an
        // empty set; an odd count fails on nombreMac[i + 1].
        for (int i = 0; i < nombreMac.length; i += 2) {
            BluetoothDevice d = ShadowBluetoothDevice.newInstance(nombreMac[i + 1]);
            shadowOf(d).setName(nombreMac[i]);
            set.add(d);
        }
        // Replaces any earlier bonded set, so emparejar(true) with no pairs leaves nothing paired.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(set);
    }

    /** Menu → Impresoras, once the paired devices are listed. */
    Impresoras abrir(Menu menu) {
        menu.findViewById(R.id.llimpresora).performClick();
        // siguiente gives the activity the menu started, which must be the printer screen or the
        // cast fails.
        Impresoras imp = (Impresoras) siguiente(menu);
        ListView lista = imp.findViewById(R.id.lvimpresoras);
        // Both adapters are set later than onCreate, the spinner from the server's models, so
        // counting rows before this wait would race.
        esperar(() -> lista.getAdapter() != null && ((Spinner) imp.findViewById(R.id.spmodelo)).getAdapter() != null);
        return imp;
    }

    static void tocar(Impresoras imp, int posicion) {
        ListView lista = imp.findViewById(R.id.lvimpresoras);
        // A fresh row view is built for the click, and posicion is passed as both the position and
        // the row id.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
    }

    /** What the printer stand-ins write while the action runs, until a line holding fin appears. */
    static String impreso(Runnable accion, String fin) {
        // Kept so the original stream goes back even when the wait fails.
        PrintStream antes = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so the wait below can see the
        // marker.
        System.setOut(new PrintStream(salida, true));
        try {
            accion.run();
            // The page prints off the main thread, so without this wait the capture could end
            // before the last line is written.
            esperar(() -> salida.toString().contains(fin));
        } finally {
            System.setOut(antes);
        }
        return salida.toString();
    }

    static String fila(ListView lista, int posicion, int id) {
        // Builds a new row view for that position and reads one TextView from it; an id that is
        // not a TextView fails the cast.
        return ((android.widget.TextView) lista.getAdapter().getView(posicion, null, lista).findViewById(id)).getText().toString();
    }

    /** Paired devices and models listed; a device chosen becomes the user's default printer; the test page prints (TSC). */
    @Test
    public void elegirImpresoraYProbarTSC() {
        emparejar(true, "LECTOR", "66:77:88:99:AA:BB", "TSC ALPHA-3R", "00:11:22:33:44:55");
        Impresoras imp = abrir(entrar("admin", "admin123"));
        ListView lista = imp.findViewById(R.id.lvimpresoras);
        // Every paired device is listed, not only printers: here both.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("TSC ALPHA-3R", fila(lista, 1, R.id.tvnombre));
        assertEquals("00:11:22:33:44:55", fila(lista, 1, R.id.tvmac));
        Spinner modelos = imp.findViewById(R.id.spmodelo);
        // This user is offered three models; the user in impresoraRegistradaYProbarPOS gets two.
        assertEquals(3, modelos.getAdapter().getCount());
        assertEquals("TSC 3 PULGADAS", modelos.getAdapter().getItem(1));
        // The test button stays hidden until a default printer exists.
        assertEquals(View.INVISIBLE, imp.findViewById(R.id.btntestear).getVisibility());

        tocar(imp, 1);
        assertEquals(View.VISIBLE, imp.findViewById(R.id.btnselexionar).getVisibility());
        // A model must be chosen before selecting, or the screen answers with the toast checked in
        // sinModelosSinPermisoSinEquipos.
        modelos.setSelection(1);
        imp.findViewById(R.id.btnselexionar).performClick();
        AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving goes through the server, so the label changes later, not within the click.
        esperar(() -> "TSC ALPHA-3R".equals(LoginTest.texto(imp, R.id.tvpredeterminada)));
        assertEquals("Impresora TSC ALPHA-3R guardada como predeterminada", ShadowToast.getTextOfLatestToast());
        assertEquals("00:11:22:33:44:55", variables.getMac_impresora());
        assertEquals(View.VISIBLE, imp.findViewById(R.id.btntestear).getVisibility());

        // The close-port line is the last one of the page, so the capture ends there.
        String hoja = impreso(() -> imp.findViewById(R.id.btntestear).performClick(), "TSC closeport");
        assertTrue(hoja, hoja.contains("TSC openport 00:11:22:33:44:55"));
        assertTrue(hoja, hoja.contains("Impresora: TSC ALPHA-3R"));
        assertTrue(hoja, hoja.contains("Usuario: ANA MEJIA"));
        assertTrue(hoja, hoja.contains("TSC printlabel 1,1"));
        assertTrue(hoja, !hoja.contains("IMIN"));

        // The server keeps it for this user and device: the next login brings it back.
        variables.setMac_impresora("");
        entrar("admin", "admin123");
        assertEquals("TSC ALPHA-3R", variables.getNombre_impresora());
        assertEquals("00:11:22:33:44:55", variables.getMac_impresora());
    }

    /** A device's registered printer (user interface 2): shown as the default, tapping it offers nothing, the test page goes to the POS printer. */
    @Test
    public void impresoraRegistradaYProbarPOS() {
        // A fixed ANDROID_ID is set before logging in, so the login carries the device identity
        // that the registered printer goes with.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "equipo-prueba-02");
        emparejar(true, "IMPRESORA CAJA", "AA:BB:CC:00:00:02");
        Impresoras imp = abrir(entrar("cobrador", "cobro456"));
        assertEquals("IMPRESORA CAJA", LoginTest.texto(imp, R.id.tvpredeterminada));
        assertEquals(2, ((Spinner) imp.findViewById(R.id.spmodelo)).getAdapter().getCount());
        tocar(imp, 0);
        // Tapping a row of a registered printer leaves the select button hidden.
        assertEquals(View.INVISIBLE, imp.findViewById(R.id.btnselexionar).getVisibility());
        String hoja = impreso(() -> imp.findViewById(R.id.btntestear).performClick(), "IMIN partialCut");
        assertTrue(hoja, hoja.contains("IMIN printText Impresora: IMPRESORA CAJA"));
        assertTrue(hoja, hoja.contains("IMIN printText Usuario: LUIS BONILLA"));
        assertTrue(hoja, !hoja.contains("TSC"));
    }

    /** No answer from the server (no models), no Bluetooth permission then refused, and nothing paired. */
    @Test
    public void sinModelosSinPermisoSinEquipos() {
        emparejar(false, "TSC ALPHA-3R", "00:11:22:33:44:55");
        Menu menu = entrar("admin", "admin123");
        // Stopped after login, so the screen's own model request fails and shows a toast.
        servidor.stop(0);
        menu.findViewById(R.id.llimpresora).performClick();
        Impresoras imp = (Impresoras) siguiente(menu);
        // Both the failure toast and the permission request must have happened before the checks.
        esperar(() -> ShadowToast.shownToastCount() > 0 && shadowOf(imp).getLastRequestedPermission() != null);
        assertEquals(100, shadowOf(imp).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(imp).getLastRequestedPermission().requestedPermissions[0]);
        ListView lista = imp.findViewById(R.id.lvimpresoras);
        // Without the permission the list is never filled.
        assertEquals(null, lista.getAdapter());
        String[] permiso = {Manifest.permission.BLUETOOTH_CONNECT};
        // Called directly, as the system would after the user answers.
        imp.onRequestPermissionsResult(100, permiso, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permiso Bluetooth denegado", ShadowToast.getTextOfLatestToast());

        // Grants the permission before the granted callback, so the reload it triggers may read
        // the devices.
        emparejar(true, "TSC ALPHA-3R", "00:11:22:33:44:55");
        imp.onRequestPermissionsResult(100, permiso, new int[]{PackageManager.PERMISSION_GRANTED});
        // The list is filled within the callback, without waiting.
        assertEquals(1, lista.getAdapter().getCount());
        tocar(imp, 0);
        imp.findViewById(R.id.btnselexionar).performClick();
        assertEquals("Antes debe seleccionar el modelo...", ShadowToast.getTextOfLatestToast());

        // An empty bonded set: the refresh below then answers with the Bluetooth toast.
        emparejar(true);
        imp.findViewById(R.id.llactualizarlistado).performClick();
        esperar(() -> "Antes debe activar el Bluetooth".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The TSC test page prints off the main thread, so the screen is not blocked, and its dialog goes once done. */
    @Test
    public void pruebaTscFueraDelHiloPrincipal() {
        emparejar(true, "TSC ALPHA-3R", "00:11:22:33:44:55");
        Menu menu = entrar("admin", "admin123");
        // A default printer set beforehand makes the test button usable as soon as the screen
        // opens.
        variables.setNombre_impresora("TSC ALPHA-3R");
        variables.setMac_impresora("00:11:22:33:44:55");
        Impresoras imp = abrir(menu);
        // A one-element array, so the anonymous stream below can write the thread it saw.
        Thread[] hilo = {null};
        PrintStream antes = System.out;
        // Wraps the real stream so output still reaches it while the printing thread is recorded.
        System.setOut(new PrintStream(antes, true) {
            @Override
            public void println(String x) {
                // Only println(String) is overridden, so the thread is seen only if the open-port
                // line comes through that method.
                if (x.startsWith("TSC openport")) hilo[0] = Thread.currentThread();
                super.println(x);
            }
        });
        try {
            imp.findViewById(R.id.btntestear).performClick();
            esperar(() -> hilo[0] != null && !Impresoras.dialog.isShowing());
        } finally {
            System.setOut(antes);
        }
        // The page printed on a thread other than the test's main thread.
        assertNotSame(Thread.currentThread(), hilo[0]);
    }

    /** The Bluetooth permission refused: the loading dialog goes, so the screen is not left blocked. */
    @Test
    public void permisoRechazadoQuitaElCuadro() {
        emparejar(false, "TSC ALPHA-3R", "00:11:22:33:44:55");
        Menu menu = entrar("admin", "admin123");
        menu.findViewById(R.id.llimpresora).performClick();
        Impresoras imp = (Impresoras) siguiente(menu);
        // The screen asked for the permission; only then is answering it meaningful.
        esperar(() -> shadowOf(imp).getLastRequestedPermission() != null);
        imp.onRequestPermissionsResult(100, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permiso Bluetooth denegado", ShadowToast.getTextOfLatestToast());
        assertFalse(Impresoras.dialog.isShowing());
    }

    /** The model chosen with the default printer is sent and kept: this session has it, and so does the next login. */
    @Test
    public void modeloElegidoSeGuarda() {
        emparejar(true, "TSC ALPHA-3R", "00:11:22:33:44:55");
        Impresoras imp = abrir(entrar("admin", "admin123"));
        tocar(imp, 0);
        ((Spinner) imp.findViewById(R.id.spmodelo)).setSelection(1);
        imp.findViewById(R.id.btnselexionar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> "TSC ALPHA-3R".equals(LoginTest.texto(imp, R.id.tvpredeterminada)));
        // The model chosen is stored in this session as soon as the confirmed save finishes.
        assertEquals("TSC 3 PULGADAS", variables.getModelo_impresora());
        variables.setModelo_impresora("");
        entrar("admin", "admin123");
        assertEquals("TSC 3 PULGADAS", variables.getModelo_impresora());
    }
}
