/*
 * Exercises the Etiquetas label screen through the shared helpers: logging in, opening it from
 * Menu, and finding a product by name through Buscar_Producto, by a typed code or by a camera
 * frame. It then checks the product panel and the printer commands. Printer calls are captured by
 * redirecting System.out and keeping the lines with the printer prefix. Lookups answer on other
 * threads, so tests wait with esperar. The last two tests restart or stop the server to change
 * what the lookups meet.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Etiquetas: a product found by name, typed code or camera, shown with its barcode, and printed on the TSC. */
public class EtiquetasTest extends ConRecibos {

    /** Logs in and opens Etiquetas from its Menu tile. */
    private Etiquetas abrir() {
        // Default account; the two-argument overload lets a test log in as a user added with
        // conDatos.
        return abrir("admin", "admin123");
    }

    private Etiquetas abrir(String usuario, String clave) {
        Menu menu = entrar(usuario, clave);
        menu.findViewById(R.id.lletiquetas).performClick();
        return (Etiquetas) siguiente(menu);
    }

    /** Taps llbuscar and returns the Buscar_Producto it shows. */
    private static Buscar_Producto busqueda(Etiquetas e) {
        e.findViewById(R.id.llbuscar).performClick();
        // Idling the main looper commits the fragment transaction, so findFragmentById returns the
        // shown search instead of null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (Buscar_Producto) e.getSupportFragmentManager().findFragmentById(R.id.flcontenedor);
    }

    private static String texto(Etiquetas e, int id) {
        return ((TextView) e.findViewById(id)).getText().toString();
    }

    /**
     * Sends only the Enter key-down and leaves the text as it is; the inherited enter(View,
     * String) sets the text first.
     */
    private static void enter(View v) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types a code into tecodigo and presses Enter. */
    private static void teclear(Etiquetas e, String codigo) {
        ((EditText) e.findViewById(R.id.tecodigo)).setText(codigo);
        enter(e.findViewById(R.id.tecodigo));
    }

    /**
     * Polls, because the toast for an unknown code appears only after the server answers.
     */
    private static void esperarToast(String texto) {
        esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The product panel shows P-0001 with its Code 128 image. */
    private static void verRouter(Etiquetas e) {
        // Waits only on tvcodigo; the other fields are asserted right after, so they must already
        // be set once the code shows.
        esperar(() -> texto(e, R.id.tvcodigo).equals("P-0001"));
        assertEquals("ROUTER INALAMBRICO DOBLE BANDA", texto(e, R.id.tvnombre));
        assertEquals("GENERICA", texto(e, R.id.tvmarca));
        assertEquals("15", texto(e, R.id.tvdisponible));
        assertEquals("7501234567893", texto(e, R.id.tvbarcode));
        assertEquals(View.VISIBLE, e.findViewById(R.id.llproducto).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.llprint).getVisibility());
        ImageView img = e.findViewById(R.id.imgBarcode);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
        // With a barcode value the image holds a bitmap and tvnobarcode is hidden;
        // buscarPorCodigoEscrito checks the opposite case.
        assertEquals(View.GONE, e.findViewById(R.id.tvnobarcode).getVisibility());
    }

    @Test
    public void buscarPorNombreYAbrirEnEtiquetas() {
        Etiquetas e = abrir();
        Buscar_Producto b = busqueda(e);
        assertNotNull(b);
        assertEquals("Buscar producto", texto(e, R.id.tvtitulo));
        EditText nombre = b.getView().findViewById(R.id.etnombre);
        nombre.setText("router");
        enter(nombre);
        ListView lista = b.getView().findViewById(R.id.lvproductos);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(1, lista.getAdapter().getCount());
        // Passes a row view built by the adapter rather than a child of the list, which works
        // without laying the list out.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        b.getView().findViewById(R.id.btnselexionar).performClick();
        // Choosing a product starts a new Etiquetas, so the panel is checked on that activity
        // rather than on e.
        Etiquetas elegido = (Etiquetas) siguiente(e);
        verRouter(elegido);
        assertEquals(0, variables.getCargar_Producto());
    }

    @Test
    public void buscarPorCodigoEscrito() {
        Etiquetas e = abrir();
        // Typing in lower case still shows P-0003.
        teclear(e, "p-0003");
        esperar(() -> texto(e, R.id.tvcodigo).equals("P-0003"));
        assertEquals("CONECTOR RG6 DE COMPRESION", texto(e, R.id.tvnombre));
        assertEquals("SIN MARCA", texto(e, R.id.tvmarca));
        assertEquals("320", texto(e, R.id.tvdisponible));
        assertEquals(View.VISIBLE, e.findViewById(R.id.tvnobarcode).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.imgBarcode).getVisibility());
    }

    @Test
    public void leerCodigoConLaCamara() throws Exception {
        Etiquetas e = abrir();
        BitMatrix m = new MultiFormatWriter().encode("7501234567893", BarcodeFormat.CODE_128, 480, 120);
        int w = m.getWidth(), h = m.getHeight();
        byte[] y = new byte[w * h];
        // Builds a row-major luminance plane, index i = y*w + x: dark modules become 0 and light
        // ones 255 (stored as byte -1), as a camera's Y channel holds them.
        for (int i = 0; i < y.length; i++) y[i] = m.get(i % w, i / w) ? 0 : (byte) 255;
        assertEquals("7501234567893", e.leer_codigo(y, w, h));

        // The frame as CameraX hands it to the analyzer: one Y plane, row stride = width.
        ClassLoader cl = ImageProxy.class.getClassLoader();
        // Dynamic proxies implement only what the analyzer needs: getBuffer returns the plane and
        // getRowStride returns w, so rows have no padding. Any other plane method returns 1.
        Object plano = Proxy.newProxyInstance(cl, new Class<?>[]{ImageProxy.PlaneProxy.class}, (p, metodo, a) ->
                metodo.getName().equals("getBuffer") ? ByteBuffer.wrap(y) : metodo.getName().equals("getRowStride") ? w : 1);
        boolean[] cerrado = {false};
        // The frame proxy records close so the test can assert the analyzer releases the frame;
        // unhandled methods return null.
        ImageProxy cuadro = (ImageProxy) Proxy.newProxyInstance(cl, new Class<?>[]{ImageProxy.class}, (p, metodo, a) -> {
            switch (metodo.getName()) {
                case "getPlanes": return new ImageProxy.PlaneProxy[]{(ImageProxy.PlaneProxy) plano};
                case "getWidth": return w;
                case "getHeight": return h;
                case "close": cerrado[0] = true; return null;
                default: return null;
            }
        });
        e.leyendo = true; // the camera is running
        e.analizar(cuadro);
        assertTrue(cerrado[0]);
        // The decoded value goes into tecodigo, and the panel then fills as it does for a typed
        // code.
        assertEquals("7501234567893", texto(e, R.id.tecodigo));
        verRouter(e);
    }

    @Test
    public void imprimirEtiquetaEnLaTsc() {
        Etiquetas e = abrir();
        teclear(e, "P-0001");
        esperar(() -> texto(e, R.id.tvcodigo).equals("P-0001"));
        // Printer name and MAC are set directly on General; without them printing is refused, as
        // avisosYErrores shows.
        variables.setNombre_impresora("TSC ALPHA-3R");
        variables.setMac_impresora("00:19:0E:A1:B2:C3");
        ((EditText) e.findViewById(R.id.tecantidad)).setText("5");
        // System.out is swapped only around the click and restored in finally, so a failing click
        // cannot leave later output going into this buffer.
        PrintStream antes = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            e.findViewById(R.id.btnprint).performClick();
        } finally {
            System.setOut(antes);
        }
        // \R splits on any line break; only lines with the printer prefix are kept.
        List<String> tsc = Arrays.stream(salida.toString().split("\\R")).filter(l -> l.startsWith("TSC ")).collect(Collectors.toList());
        // The typed quantity 5 appears only as the text "Qty: 5"; printlabel is still called with
        // 1,1.
        assertEquals(Arrays.asList(
                "TSC openport 00:19:0E:A1:B2:C3",
                "TSC setup 60,40,4,10,0,0,0",
                "TSC clearbuffer",
                "TSC sendcommand TEXT 20,20,\"3\",0,1,1,\"ROUTER INALAMBRICO DOBLE BANDA\"",
                "TSC sendcommand BARCODE 40,70,\"128\",90,1,0,2,2,\"7501234567893\"",
                "TSC sendcommand TEXT 20,180,\"2\",0,1,1,\"Qty: 5\"",
                "TSC sendcommand TEXT 180,180,\"2\",0,1,1,\"P-0001\"",
                "TSC printlabel 1,1",
                "TSC closeport 5000"), tsc);
    }

    /** Unknown code, empty code, no camera, empty quantity, no default printer, and the way back. */
    @Test
    public void avisosYErrores() {
        Etiquetas e = abrir();
        teclear(e, "X-9");
        esperarToast("No existe el producto X-9");
        assertEquals(View.GONE, e.findViewById(R.id.llproducto).getVisibility());
        // The blank-code toast is read without esperar, so the refusal is shown synchronously on
        // Enter.
        teclear(e, " ");
        assertEquals("Antes debe ingresar el código a buscar...", ShadowToast.getTextOfLatestToast());
        // The test environment reports no camera, so btnScan only shows a toast.
        e.findViewById(R.id.btnScan).performClick();
        assertEquals("El dispositivo no tiene cámara", ShadowToast.getTextOfLatestToast());

        teclear(e, "P-0002");
        esperar(() -> texto(e, R.id.tvcodigo).equals("P-0002"));
        PrintStream antes = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            // An empty quantity is checked before the default printer; since the printer is never
            // set here, the second click stops at that check.
            e.findViewById(R.id.btnprint).performClick();
            assertEquals("Antes debe ingresar la cantidad de etiquetas...", ShadowToast.getTextOfLatestToast());
            ((EditText) e.findViewById(R.id.tecantidad)).setText("2");
            e.findViewById(R.id.btnprint).performClick();
            assertEquals("Antes debe seleccionar la impresora predeterminada para realizar la imprecion del documento...",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            System.setOut(antes);
        }
        assertTrue(salida.toString(), !salida.toString().contains("TSC "));

        // Back first closes the search shown over the screen, then goes to Menu.
        busqueda(e);
        // Idling after the first back press commits the pop before flcontenedor, the title and
        // llbuscar are checked.
        e.findViewById(R.id.llback).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(e.getSupportFragmentManager().findFragmentById(R.id.flcontenedor));
        assertEquals("Etiquetas", texto(e, R.id.tvtitulo));
        assertTrue(e.findViewById(R.id.llbuscar).isEnabled());
        e.findViewById(R.id.llback).performClick();
        assertTrue(siguiente(e) instanceof Menu);
        assertTrue(e.isFinishing());
    }

    /** A base whose database password has & and #: the search by name, the product it opens and a typed code reach it. */
    @Test
    public void baseConClaveDeSimbolos() throws Exception {
        // Restarts the server with a base whose password holds & and #, which split or cut a URL
        // query if left unescaped.
        conDatos("[bases]\nid=3;nombre=CABLE ESTE;servidor=db-este;usuario=cobros_este;clave=Este&Oeste#24;base=cable_este\n"
                + "[usuarios]\nid=3;usuario=cajera;clave=caja789;nombre=MARTA ROSALES;bases=3;activa=3;interface=1;permisos=recibos,etiquetas");
        Etiquetas e = abrir("cajera", "caja789");
        Buscar_Producto b = busqueda(e);
        enter(b.getView().findViewById(R.id.etnombre), "router");
        ListView lista = b.getView().findViewById(R.id.lvproductos);
        esperar(() -> lista.getAdapter() != null);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        b.getView().findViewById(R.id.btnselexionar).performClick();
        Etiquetas elegido = (Etiquetas) siguiente(e);
        verRouter(elegido);
        teclear(elegido, "P-0003");
        esperar(() -> texto(elegido, R.id.tvcodigo).equals("P-0003"));
    }

    /** Leaving the product search before its answer comes: the answer (here a failure) no longer runs on the screen left, where it crashed. */
    @Test
    public void salirDeLaBusquedaAntesDeLaRespuesta() {
        Etiquetas e = abrir();
        Buscar_Producto b = busqueda(e);
        // Stopping the server makes the search request fail, and back is pressed before that
        // failure arrives.
        servidor.stop(0);
        enter(b.getView().findViewById(R.id.etnombre), "router");
        e.findViewById(R.id.llback).performClick();
        // Removes the search fragment at once, so the late failure finds it gone.
        e.getSupportFragmentManager().executePendingTransactions();
        // A time-only condition keeps esperar idling the main looper for two seconds, enough for
        // the failure to be delivered; the test passes if nothing crashes and the container stays
        // empty.
        long fin = System.currentTimeMillis() + 2000;
        esperar(() -> System.currentTimeMillis() > fin);
        assertNull(e.getSupportFragmentManager().findFragmentById(R.id.flcontenedor));
    }
}
