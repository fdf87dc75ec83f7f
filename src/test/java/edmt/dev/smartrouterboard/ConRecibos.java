package edmt.dev.smartrouterboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import edmt.dev.smartrouterboard.detalle_recibo.Detalle_Recibo_Cobro;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared by the tests of Recibos: opening it from Menu, a subscriber, its tabs, the receipt's lines. */
public abstract class ConRecibos extends ConServidor {

    /** Restarts the server stand-in with these data lines added (before logging in). */
    protected void conDatos(String lineas) throws Exception {
        servidor.stop(0);
        Path datos = Files.createTempFile("datos", ".txt");
        Files.writeString(datos, Files.readString(Path.of("stubs/server/datos.txt")) + "\n" + lineas + "\n");
        servidor = stub.Servidor.iniciar(0, datos);
        variables.setPath("http://127.0.0.1:" + servidor.getAddress().getPort() + "/");
    }

    /** The user's active base on the server, as Bases sets it (before logging in). */
    protected void baseActiva(int usuario, String base) throws Exception {
        new java.net.URL(variables.getPath() + "conexiones?funcion=3&app=1&usuario=" + usuario + "&base=" + base.replace(" ", "%20")).openStream().close();
    }

    /** Logs in and opens Recibos from Menu's tile, laid out as on a screen. */
    protected Recibos recibos(String usuario, String clave) {
        return controlador(usuario, clave).get();
    }

    /** As recibos(), keeping the controller to pause, resume or close Recibos. */
    protected ActivityController<Recibos> controlador(String usuario, String clave) {
        Menu menu = entrar(usuario, clave);
        menu.findViewById(R.id.llrecibos).performClick();
        return Robolectric.buildActivity(Recibos.class, shadowOf(menu).getNextStartedActivity()).setup().visible();
    }

    static void enter(View v, String texto) {
        ((EditText) v).setText(texto);
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types the code into tecodigo with Enter; waits for the subscriber (and its ONU state). */
    protected static void buscar(Recibos r, String codigo) {
        enter(r.findViewById(R.id.tecodigo), codigo);
        esperar(() -> !Recibos.dialog.isShowing());
    }

    protected static String texto(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String pestanas(Recibos r) {
        TabLayout tl = r.findViewById(R.id.tabLayout);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tl.getTabCount(); i++) sb.append(i > 0 ? " " : "").append(tl.getTabAt(i).getText());
        return sb.toString();
    }

    /** Selects the tab with this caption and returns its page once resumed. */
    protected static <T extends Fragment> T pestana(Recibos r, String caption, Class<T> clase) {
        TabLayout tl = r.findViewById(R.id.tabLayout);
        for (int i = 0; i < tl.getTabCount(); i++) if (caption.contentEquals(tl.getTabAt(i).getText())) tl.getTabAt(i).select();
        esperar(() -> fragmento(r, clase) != null && fragmento(r, clase).isResumed());
        return fragmento(r, clase);
    }

    static <T extends Fragment> T fragmento(Recibos r, Class<T> clase) {
        for (Fragment f : r.getSupportFragmentManager().getFragments()) if (clase.isInstance(f)) return clase.cast(f);
        return null;
    }

    protected static Fragment contenedor(Recibos r) {
        esperar(() -> r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor) != null);
        return r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor);
    }

    /** Waits for a list's rows and lays them out. */
    protected static ListView lista(View v, int id) {
        ListView lv = v.findViewById(id);
        esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 5000);
        return lv;
    }

    protected static void tocar(ListView lv, int p) {
        lv.performItemClick(lv.getChildAt(p), p, lv.getItemIdAtPosition(p));
        esperar(() -> true);
    }

    protected static Generar_Recibo cobrar(Recibos r, String codigo) {
        buscar(r, codigo);
        return pestana(r, "COB", Generar_Recibo.class);
    }

    protected static View abrir(Recibos r, Generar_Recibo g, int boton) {
        g.vista.findViewById(boton).performClick();
        return contenedor(r).getView();
    }

    protected static void seleccionar(Recibos r, View v) {
        v.findViewById(R.id.btnselexionar).performClick();
        esperar(() -> r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor) == null);
    }

    /** Taps row p of the open list and adds it to the receipt. */
    protected static void agregar(Recibos r, View v, int lista, int p) {
        tocar(lista(v, lista), p);
        seleccionar(r, v);
    }

    /** Opens Otros_Items, taps item p and types this quantity with Enter. */
    protected static View cantidad(Recibos r, Generar_Recibo g, int p, String cantidad) {
        View v = abrir(r, g, R.id.btnotros);
        tocar(lista(v, R.id.lvotrositems), p);
        enter(v.findViewById(R.id.etcantidad), cantidad);
        return v;
    }

    /** The receipt's lines shown, "description total | ...", then " = " and the total shown. */
    protected static String lineas(Generar_Recibo g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; g.lvDetalle.getAdapter() != null && i < g.lvDetalle.getAdapter().getCount(); i++) {
            Detalle_Recibo_Cobro d = (Detalle_Recibo_Cobro) g.lvDetalle.getAdapter().getItem(i);
            sb.append(i > 0 ? " | " : "").append(d.getDescripcion()).append(' ').append(d.getTotal());
        }
        return sb.append(" = ").append(g.tvTotal.getText()).toString();
    }

    protected static void mantener(Generar_Recibo g, int p) {
        ListView lv = lista(g.vista, R.id.lvdetalle);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(p), p, lv.getItemIdAtPosition(p));
        esperar(() -> true);
    }

    /** Days ("" = none) typed into the open cobrar_dias dialog, accepted. */
    protected static void dias(String dias) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.etcantidaddias)).setText(dias);
        d.findViewById(R.id.btnyes).performClick();
        esperar(() -> true);
    }

    /** "TV ENERO 2026" for the month this many months from now. */
    protected static String mes(String servicio, int desde) {
        YearMonth m = YearMonth.now().plusMonths(desde);
        return servicio + " " + m.getMonth().getDisplayName(TextStyle.FULL, new Locale("es")).toUpperCase() + " " + m.getYear();
    }

    /** What the printer stand-ins write to System.out while this runs. */
    protected static String salida(Runnable accion) {
        PrintStream antes = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        try {
            accion.run();
        } finally {
            System.setOut(antes);
        }
        return b.toString();
    }
}
