/*
 * Robolectric tests of the tabs Recibos shows for a searched subscriber: information, connection,
 * account statement, receipts, notes, location and charging. pestana reaches each tab by its title
 * and class, and each tab's data arrives asynchronously from the test server, so checks wait with
 * esperar for a view to change before reading it. Some tests load their own data with conDatos,
 * such as a subscriber with no history or a base whose password has symbols. The last three tests
 * pause, resume or destroy the activity, or search repeatedly, while answers are pending, and
 * check that no loading dialog, crash or extra request thread is left.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecibosPestanasTest extends ConRecibos {

    @Test
    public void informacionConUnaCajaYConVarias() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        Informacion_Abonado inf = pestana(r, "INF", Informacion_Abonado.class);
        // Subscriber 1001 has one box, shown in tvCajaHD once the information arrives, and no
        // Internet, so llInternet stays gone.
        esperar(() -> inf.tvCajaHD.getVisibility() == View.VISIBLE);
        assertEquals("HD-000451 2019-03-14", inf.tvCajaHD.getText() + " " + inf.tvInstalacion.getText());
        assertEquals(View.GONE, inf.llInternet.getVisibility());
        buscar(r, "1003");
        Informacion_Abonado otra = pestana(r, "INF", Informacion_Abonado.class);
        // Subscriber 1003 has three boxes, so they are listed in the spinner inside llSpiner; the
        // third entry is SD-000779.
        esperar(() -> otra.llSpiner.getVisibility() == View.VISIBLE);
        assertEquals(3, otra.spCajas.getAdapter().getCount());
        assertEquals("SD-000779", otra.spCajas.getAdapter().getItem(2));
        assertEquals("INALAMBRICO", otra.tvConexion.getText().toString());
    }

    @Test
    public void conexionYSuResincronizacion() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1002");
        Conexion con = pestana(r, "CON", Conexion.class);
        assertEquals("FIBRA GPON GPON-0001A2B3 02:1A:2B:3C:4D:5E 20", con.tvConexion.getText() + " " + con.tvSerie.getText()
                + " " + con.tvMac.getText() + " " + con.tvMB.getText());
        con.btnResincronizar.performClick();
        // The confirmation is a view inside the fragment now in the container, not a dialog, so
        // its btnaceptar is found there.
        contenedor(r).getView().findViewById(R.id.btnaceptar).performClick();
        // The toast comes only after the server answers; it names the ONU serial and its state
        // before the resynchronization.
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ONU GPON-0001A2B3 resincronizada (estado anterior: LOS)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void estadoDeCuenta() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        ListView lv = lista(pestana(r, "EST", Estado_Cuenta.class).vista, R.id.lvestadodecuenta);
        assertEquals(2, lv.getCount());
        // The regex strips a final space and digits from the text mes gives, leaving the month
        // text that tvmensualidad shows.
        assertEquals(mes("TV", -4).replaceAll(" \\d+$", ""), texto(lv.getChildAt(0), R.id.tvmensualidad));
        assertEquals("350.00", texto(lv.getChildAt(0), R.id.tvmonto));
    }

    @Test
    public void recibosDelAbonadoMuestraElTocado() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        ListView lv = lista(pestana(r, "REC", Recibos_Abonado.class).vista, R.id.lvrecibos);
        assertEquals(1, lv.getCount());
        assertEquals("850.00", texto(lv.getChildAt(0), R.id.tvtotal));
        // Subscriber 1001 has one kept receipt, 101 for 850.00, and tapping it shows a receipt
        // without CAI, with llimprimir offered.
        tocar(lv, 0);
        Mostrar_Recibo m = (Mostrar_Recibo) contenedor(r);
        esperar(() -> m.llRecibo.getVisibility() == View.VISIBLE);
        assertEquals("101 850.00 850.00", m.tvComprobante.getText() + " " + m.tvSubTotal.getText() + " " + m.tvTotal.getText());
        assertEquals(View.GONE, m.tvCai.getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.llimprimir).getVisibility());
    }

    @Test
    public void observaciones() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        ListView lv = lista(pestana(r, "OBS", Observaciones_Abonado.class).vista, R.id.lveobservaciones);
        assertEquals(2, lv.getCount());
        // The notes adapter holds plain strings, so getItem returns the note text itself.
        assertEquals("Prefiere el cobro los viernes", lv.getAdapter().getItem(0));
    }

    @Test
    public void ubicacionDelAbonado() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        // 1001 has a location, so llubicacion is enabled and opens Ubicacion_Abonado in the
        // container.
        assertTrue(r.findViewById(R.id.llubicacion).isEnabled());
        r.findViewById(R.id.llubicacion).performClick();
        assertTrue(contenedor(r) instanceof Ubicacion_Abonado);
    }

    /** A subscriber with no boxes, receipts, notes or location: every tab shows its empty case. */
    @Test
    public void pestanasVacias() throws Exception {
        conDatos("[abonados]\nbase=1;codigo=1004;nombre=PEDRO SIN HISTORIAL;servicio=TV;idestado=1;estado=ACTIVO;idconexion=0;pagado_tv=0");
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1004");
        assertEquals("PEDRO SIN HISTORIAL", texto(r, R.id.tvnombre));
        // Without a location llubicacion is disabled, and the icon is checked through the resource
        // id its drawable was made from, ic_location_no.
        assertFalse(r.findViewById(R.id.llubicacion).isEnabled());
        assertEquals(R.drawable.ic_location_no, shadowOf(((ImageView) r.findViewById(R.id.ivubicacion)).getDrawable()).getCreatedFromResId());
        Informacion_Abonado inf = pestana(r, "INF", Informacion_Abonado.class);
        // Each tab's empty case: the box block hides, while the statement, receipts and notes tabs
        // show their empty layouts llSIC, llSR and llSO.
        esperar(() -> inf.llCajas.getVisibility() == View.GONE);
        Estado_Cuenta est = pestana(r, "EST", Estado_Cuenta.class);
        esperar(() -> est.llSIC.getVisibility() == View.VISIBLE);
        Recibos_Abonado rec = pestana(r, "REC", Recibos_Abonado.class);
        esperar(() -> rec.llSR.getVisibility() == View.VISIBLE);
        Observaciones_Abonado obs = pestana(r, "OBS", Observaciones_Abonado.class);
        esperar(() -> obs.llSO.getVisibility() == View.VISIBLE);
    }

    /** A base password with '&' and spaces ("Cable & Este 2024"): every tab and month list still loads. */
    @Test
    public void pestanasConClaveDeSimbolos() throws Exception {
        // Base 3's password has "&" and spaces; subscriber 3001 has one TV and one Internet month,
        // one receipt, 301, and one note, so each tab and each month list must show exactly one
        // entry.
        conDatos("[bases]\nid=3;nombre=CABLE ESTE;servidor=db-este;usuario=cobros_este;clave=Cable & Este 2024;base=cable_este;primero=301\n"
                + "[usuarios]\nid=3;usuario=este;clave=este789;nombre=EVA ROSA;perfil=2;sexo=2;bases=3;activa=3;interface=2;receptor=3;idcobro=13;permisos=abonados,recibos,cobrar\n"
                + "[abonados]\nbase=3;codigo=3001;nombre=ROSA MARIA CRUZ;servicio=TV - INTERNET;idestado=1;estado=ACTIVO;idconexion=0;pagado_tv=-1;pagado_internet=-1;cajas=HD-000301;observaciones=Cobrar los lunes\n"
                + "[mensualidades]\nbase=3;codigo=3001;producto=1;item=11;monto=300.00\nbase=3;codigo=3001;producto=2;item=21;monto=500.00\n"
                + "[recibos]\nbase=3;numero=301;fecha=-20;codigo=3001;nombre=ROSA MARIA CRUZ;idcobro=13;receptor=3;observaciones=;fiscal=0\n"
                + "[detalle]\nbase=3;recibo=301;producto=1;item=11;mes=-1;dias=0;monto=300.00;recargo=0.00");
        Recibos r = recibos("este", "este789");
        buscar(r, "3001");
        Informacion_Abonado inf = pestana(r, "INF", Informacion_Abonado.class);
        esperar(() -> inf.tvCajaHD.getVisibility() == View.VISIBLE);
        ListView est = lista(pestana(r, "EST", Estado_Cuenta.class).vista, R.id.lvestadodecuenta);
        assertEquals("300.00", texto(est.getChildAt(0), R.id.tvmonto));
        assertEquals(1, lista(pestana(r, "REC", Recibos_Abonado.class).vista, R.id.lvrecibos).getCount());
        assertEquals("Cobrar los lunes", lista(pestana(r, "OBS", Observaciones_Abonado.class).vista, R.id.lveobservaciones).getAdapter().getItem(0));
        Generar_Recibo g = pestana(r, "COB", Generar_Recibo.class);
        assertEquals(1, lista(abrir(r, g, R.id.btntv), R.id.lvmensualidadestv).getCount());
        // llback closes the TV month list so the Internet button on the COB tab can be reached
        // again.
        r.findViewById(R.id.llback).performClick();
        assertEquals(1, lista(abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet).getCount());
    }

    /** Away and back twice (pause, resume) before a load answers, on each tab and month list: no loading dialog stays. */
    @Test
    public void volverAntesDeLaRespuestaNoDejaCuadroDeCarga() {
        ActivityController<Recibos> c = controlador("admin", "admin123");
        Recibos r = c.get();
        buscar(r, "1003");
        // Six cases: four tabs, then COB twice, once with the TV month list and once with the
        // Internet list; 0 in botones means no list is opened.
        List<Class<? extends Fragment>> clases = List.of(Informacion_Abonado.class, Estado_Cuenta.class, Recibos_Abonado.class,
                Observaciones_Abonado.class, Generar_Recibo.class, Generar_Recibo.class);
        String[] tabs = {"INF", "EST", "REC", "OBS", "COB", "COB"};
        int[] botones = {0, 0, 0, 0, R.id.btntv, R.id.btninternet};
        for (int i = 0; i < tabs.length; i++) {
            Fragment f = pestana(r, tabs[i], clases.get(i));
            if (botones[i] != 0) abrir(r, (Generar_Recibo) f, botones[i]);
            // Dialogs shown before this point belong to earlier cases, so only those from this
            // index on are checked below.
            int antes = ShadowDialog.getShownDialogs().size();
            c.pause().resume().pause().resume();
            // After the newest dialog closes, every dialog shown since antes must be closed too;
            // the tab and button go into the failure message.
            esperar(() -> !ShadowDialog.getLatestDialog().isShowing());
            for (Dialog d : ShadowDialog.getShownDialogs().subList(antes, ShadowDialog.getShownDialogs().size())) {
                assertFalse(tabs[i] + " " + botones[i], d.isShowing());
            }
        }
    }

    /** Recibos closed (e.g. turned) while a tab loads: the late reply does not crash the app. */
    @Test
    public void cerrarAntesDeLaRespuestaNoFalla() {
        ActivityController<Recibos> c = controlador("admin", "admin123");
        buscar(c.get(), "1001");
        pestana(c.get(), "OBS", Observaciones_Abonado.class);
        // Runs the activity all the way to destroy while the notes load; the test has no assertion
        // and passes if nothing throws during the one-second wait.
        c.pause().resume().pause().stop().destroy();
        long fin = System.currentTimeMillis() + 1000;
        esperar(() -> System.currentTimeMillis() > fin);
    }

    /** Searching again and again: the request threads of each earlier page end with its view. */
    @Test
    public void buscarDeNuevoNoAcumulaHilos() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        pestana(r, "INF", Informacion_Abonado.class);
        // Baseline count of dispatcher threads with one page open; each later search and INF tab
        // opens a new page.
        long antes = hilos();
        for (int i = 0; i < 4; i++) {
            buscar(r, "1001");
            pestana(r, "INF", Informacion_Abonado.class);
        }
        // Passes once the count is back at the baseline or below, meaning the dispatchers of the
        // earlier pages have ended.
        esperar(() -> hilos() <= antes);
    }

    /** Live request threads (Volley's network dispatchers). */
    static long hilos() {
        // getAllStackTraces holds only live threads, so dispatchers that have ended drop out of
        // the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }
}
