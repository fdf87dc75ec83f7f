/*
 * Searches subscribers on the receipts screen by code and by name, then checks the fields shown,
 * the tab labels and the status icon. Which tabs appear depends on the subscriber's service and
 * connection and on the user's cobrar permission, so the same checks run for two users. onu reads
 * the resource id the status image was created from, letting tests compare it with R.drawable
 * constants. A name search opens a panel in the screen's container, and choosing a result starts a
 * new receipts screen, built here from the recorded intent.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RecibosBuscarTest extends ConRecibos {

    static int onu(Recibos r) {
        // The shadow records the resource a drawable came from; with no drawable set this fails.
        return shadowOf(((ImageView) r.findViewById(R.id.ivestado)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buscaPorCodigo() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        assertEquals("MARIA FERNANDA LOPEZ COLONIA LAS FLORES TV ACTIVO", texto(r, R.id.tvnombre) + " "
                + texto(r, R.id.tvpoblacion) + " " + texto(r, R.id.tvservicio) + " " + texto(r, R.id.tvestado));
        // No CON tab for this subscriber, and the status icon below is hidden.
        assertEquals("INF EST REC OBS COB", pestanas(r));
        assertEquals(View.GONE, r.findViewById(R.id.ivestado).getVisibility());
    }

    @Test
    public void buscaPorNombre() {
        Recibos r = recibos("admin", "admin123");
        // Opens the name-search panel inside the screen's container.
        r.findViewById(R.id.llbuscar).performClick();
        View v = contenedor(r).getView();
        assertEquals("Buscar abonado", texto(r, R.id.tvtitulo));
        enter(v.findViewById(R.id.etnombre), "paz");
        tocar(lista(v, R.id.lvabonados), 0);
        assertEquals("1", texto(v, R.id.tvtotal));
        v.findViewById(R.id.btnselexionar).performClick();
        // Robolectric records the started intent without launching it, so the new screen is built
        // from that intent.
        Recibos otro = Robolectric.buildActivity(Recibos.class, shadowOf(r).getNextStartedActivity()).setup().visible().get();
        // The subscriber loads behind a dialog; the fields are read only once it closes.
        esperar(() -> !Recibos.dialog.isShowing());
        assertEquals("CARLOS ENRIQUE PAZ ALDEA EL ROBLE INTERNET ACTIVO", texto(otro, R.id.tvnombre) + " "
                + texto(otro, R.id.tvpoblacion) + " " + texto(otro, R.id.tvservicio) + " " + texto(otro, R.id.tvestado));
        // This subscriber adds a CON tab, and the status icon becomes visible.
        assertEquals("INF CON EST REC OBS COB", pestanas(otro));
        assertEquals(View.VISIBLE, otro.findViewById(R.id.ivestado).getVisibility());
        assertEquals(R.drawable.ic_fiber_cut, onu(otro));
    }

    /** Tabs by service, connection type and the cobrar permission; the ONU icon; codes that find nothing. */
    @Test
    public void pestanasSegunServicioConexionYPermiso() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1003");
        assertEquals("TV - INTERNET CORTADO", texto(r, R.id.tvservicio) + " " + texto(r, R.id.tvestado));
        assertEquals("INF EST REC OBS COB", pestanas(r));
        // An unknown code leaves the earlier subscriber on screen.
        buscar(r, "9999");
        assertEquals("No existe el abonado 9999", ShadowToast.getTextOfLatestToast());
        assertEquals("COMERCIAL LA ESQUINA", texto(r, R.id.tvnombre));
        // An empty code is refused before any request.
        buscar(r, "");
        assertEquals("Antes debe ingresar el código a buscar...", ShadowToast.getTextOfLatestToast());

        Recibos c = recibos("cobrador", "cobro456");
        buscar(c, "2001");
        // This user has no COB tab.
        assertEquals("INF CON EST REC OBS", pestanas(c));
        assertEquals(R.drawable.ic_word, onu(c));
        // The resync button is hidden for this user.
        assertEquals(View.GONE, pestana(c, "CON", Conexion.class).btnResincronizar.getVisibility());
        buscar(c, "2002");
        assertEquals("INF CON EST REC OBS", pestanas(c));
        assertEquals(R.drawable.ic_power_off, onu(c));
        // The location button is disabled for this subscriber.
        assertFalse(c.findViewById(R.id.llubicacion).isEnabled());
    }

    /** Before any search the location button opens nothing, and Atrás goes back to Menu. */
    @Test
    public void ubicacionAntesDeBuscar() {
        Recibos r = recibos("admin", "admin123");
        View boton = r.findViewById(R.id.llubicacion);
        // A real down and up at (5,5), 50 ms apart, so the button's touch handling runs as for a
        // tap.
        long t = SystemClock.uptimeMillis();
        boton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        boton.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Lets queued main-thread work run before the container is checked.
        esperar(() -> true);
        assertNull(r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor));
        r.findViewById(R.id.llback).performClick();
        assertTrue(r.isFinishing());
        assertEquals(Menu.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    /** A base password with '&' ("Cable&Datos24"): the search by name still finds the subscriber. */
    @Test
    public void buscaPorNombreConClaveConAmpersand() throws Exception {
        // Data for one base, one user and one subscriber in the section format conDatos reads; the
        // base's clave holds an '&' that the name search must carry through.
        conDatos("[bases]\nid=3;nombre=CABLE ESTE;servidor=db-este;usuario=cobros_este;clave=Cable&Datos24;base=cable_este;primero=301\n"
                + "[usuarios]\nid=3;usuario=este;clave=este789;nombre=EVA ROSA;perfil=2;sexo=2;bases=3;activa=3;interface=2;receptor=3;idcobro=13;permisos=abonados,recibos\n"
                + "[abonados]\nbase=3;codigo=3001;nombre=ROSA MARIA CRUZ;poblacion=BARRIO ABAJO;servicio=TV;idestado=1;estado=ACTIVO;monto=300.00");
        Recibos r = recibos("este", "este789");
        r.findViewById(R.id.llbuscar).performClick();
        View v = contenedor(r).getView();
        enter(v.findViewById(R.id.etnombre), "rosa");
        // One subscriber found, and the count label agrees.
        assertEquals(1, lista(v, R.id.lvabonados).getCount());
        assertEquals("1", texto(v, R.id.tvtotal));
    }
}
