/*
 * Builds receipts on the COB tab: adding TV and Internet months and other items, charging a month
 * by days, removing lines, clearing one kind, and the running total kept in variables. lineas
 * renders the receipt as "label amount | ... = total", and mes gives a month's label for a kind at
 * an offset from the current month. Lines are always shown TV first, then Internet, then other
 * items, whatever the order they were added in. Adding a kind again replaces that kind's lines,
 * and limpiar clears one kind through its panel, so each step's expected total is the previous one
 * adjusted for that kind.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RecibosCobrarTest extends ConRecibos {

    /** Opens a month list, presses "limpiar" and confirms. */
    static void limpiar(Recibos r, Generar_Recibo g, int boton, int lista) {
        View v = abrir(r, g, boton);
        lista(v, lista);
        v.findViewById(R.id.btnlimpiar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The panel closes itself once the clear is confirmed.
        esperar(() -> r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor) == null);
    }

    @Test
    public void agregaMesesDeTv() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        View v = abrir(r, g, R.id.btntv);
        // Three TV months are offered for this subscriber.
        assertEquals(3, lista(v, R.id.lvmensualidadestv).getCount());
        // Choosing row 1 adds the months up to it: two months of 350.00, total 700.0.
        agregar(r, v, R.id.lvmensualidadestv, 1);
        assertEquals(mes("TV", -2) + " 350.00 | " + mes("TV", -1) + " 350.00 = 700.0", lineas(g));
        assertEquals(700.0, variables.getTotal_Recibo(), 0);
        // The save button shows once the receipt has lines.
        assertEquals(View.VISIBLE, r.findViewById(R.id.llguardar).getVisibility());
    }

    @Test
    public void agregaMesesDeInternet() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1002");
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 3);
        // Row 3 adds four months: 715 + 3 × 650 = 2665.
        assertEquals(mes("INTERNET", -3) + " 715.00 | " + mes("INTERNET", -2) + " 650.00 | " + mes("INTERNET", -1)
                + " 650.00 | " + mes("INTERNET", 0) + " 650.00 = 2665.0", lineas(g));
    }

    @Test
    public void agregaOtrosItems() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        // A quantity of 4 for the item at row 1 gives a 50.0 line.
        View v = cantidad(r, g, 1, "4");
        assertEquals(View.VISIBLE, v.findViewById(R.id.llcantidad).getVisibility());
        seleccionar(r, v);
        assertEquals("RECONEXION 150.00 | CABLE COAXIAL (METRO) 50.0 = 200.0", lineas(g));
    }

    @Test
    public void cobraUnMesPorDias() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        // A long press on a month line asks for the days to charge.
        mantener(g, 0);
        assertEquals("Ingrese la cantidad de dias a cobrar para " + mes("TV", -2),
                texto(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tvmesselexionado));
        // The figures fit month price ÷ 30 × days: 350 ÷ 30 × 15 = 175; later 550 for 10 days
        // gives 183.0.
        dias("15");
        assertEquals(mes("TV", -2) + " (15 Dias) 175.0 = 175.0", lineas(g));
        assertEquals(175.0, variables.getTotal_Recibo(), 0);
    }

    @Test
    public void quitaUnaLinea() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        // Row 1 is the other item, since TV lines come first.
        mantener(g, 1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remover RECONEXION de la lista?", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the removal finish before the receipt is read.
        esperar(() -> true);
        assertEquals(mes("TV", -2) + " 350.00 = 350.0", lineas(g));
        assertEquals(350.0, variables.getTotal_Recibo(), 0);
    }

    /** TV, Internet and other lines keep each other; adding one kind again replaces it; clearing keeps the total right. */
    @Test
    public void juntaYQuitaMesesConElTotal() throws Exception {
        // Makes base 1 the active one before logging in, so code 2001 is found there.
        baseActiva(1, "CABLE SUR");
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "2001");
        String tv = mes("TV", 0), i1 = mes("INTERNET", -1), i2 = mes("INTERNET", 0);
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 1);
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        // 320 + 550 + 550 + 150 = 1570, with TV first though it was added last.
        assertEquals(tv + " 320.00 | " + i1 + " 550.00 | " + i2 + " 550.00 | RECONEXION 150.00 = 1570.0", lineas(g));
        // Other items added again still give one line.
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        // Internet row 0 replaces the two months with one: 1570 − 550 = 1020.
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 0);
        assertEquals(tv + " 320.00 | " + i1 + " 550.00 | RECONEXION 150.00 = 1020.0", lineas(g));
        // Clearing TV: 1020 − 320 = 700.
        limpiar(r, g, R.id.btntv, R.id.lvmensualidadestv);
        assertEquals(i1 + " 550.00 | RECONEXION 150.00 = 700.0", lineas(g));
        assertEquals(700.0, variables.getTotal_Recibo(), 0);
        // Clearing Internet leaves only the other item.
        limpiar(r, g, R.id.btninternet, R.id.lvmensualidadesinternet);
        assertEquals("RECONEXION 150.00 = 150.0", lineas(g));
        assertEquals(150.0, variables.getTotal_Recibo(), 0);
    }

    /** Days on a line after the kinds were merged; no days restores the month; quantities below one are refused. */
    @Test
    public void diasTrasJuntarYCantidades() throws Exception {
        baseActiva(1, "CABLE SUR");
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "2001");
        String tv = mes("TV", 0), i1 = mes("INTERNET", -1), i2 = mes("INTERNET", 0);
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 1);
        // Row 2 is the second Internet month, after the TV line and the first month.
        mantener(g, 2);
        dias("10");
        // 320 + 550 + 183 = 1053.
        assertEquals(tv + " 320.00 | " + i1 + " 550.00 | " + i2 + " (10 Dias) 183.0 = 1053.0", lineas(g));
        mantener(g, 2);
        // The dialog opens again with the days already set.
        assertEquals("10", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etcantidaddias)).getText().toString());
        dias("");
        // No days brings back the full month: 320 + 550 + 550 = 1420.
        assertEquals(tv + " 320.00 | " + i1 + " 550.00 | " + i2 + " 550.0 = 1420.0", lineas(g));
        assertEquals(1420.0, variables.getTotal_Recibo(), 0);

        // Quantity 0 for the item at row 3 is refused.
        View v = cantidad(r, g, 3, "0");
        assertEquals("La cantidad debe de ser mayor a 0...", ShadowToast.getTextOfLatestToast());
        // Select stays disabled while the quantity is invalid.
        assertFalse(v.findViewById(R.id.btnselexionar).isEnabled());
        enter(v.findViewById(R.id.etcantidad), "");
        // An empty quantity has its own toast.
        assertEquals("Antes debe ingresar la cantidad...", ShadowToast.getTextOfLatestToast());
        enter(v.findViewById(R.id.etcantidad), "2");
        // A valid quantity enables select again.
        assertTrue(v.findViewById(R.id.btnselexionar).isEnabled());
    }

    /** Back on COB after another tab, the lines added so far and their total are shown, and a long press reaches them. */
    @Test
    public void lineasAlVolverALaPestana() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        pestana(r, "INF", Informacion_Abonado.class);
        Generar_Recibo otra = pestana(r, "COB", Generar_Recibo.class);
        // The lines and their total survive switching tabs and back.
        assertEquals("RECONEXION 150.00 = 150.0", lineas(otra));
        mantener(otra, 0);
        assertEquals("Remover RECONEXION de la lista?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Leaving the other items before their list comes: the answer (here a failure) no longer runs on the screen left, where it crashed. */
    @Test
    public void salirDeOtrosAntesDeLaRespuesta() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        // Stopped first, so the other-items request fails.
        servidor.stop(0);
        g.vista.findViewById(R.id.btnotros).performClick();
        // Runs the pending transaction so the panel is in the container before the check.
        r.getSupportFragmentManager().executePendingTransactions();
        assertTrue(r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor) instanceof Otros_Items);
        // Leaves the panel before the failed answer arrives.
        r.findViewById(R.id.llback).performClick();
        r.getSupportFragmentManager().executePendingTransactions();
        long fin = System.currentTimeMillis() + 2000;
        // Two seconds of real time, so the failure answer has arrived and run.
        esperar(() -> System.currentTimeMillis() > fin);
        // The container stays empty and the test ran to here after the answer came.
        assertEquals(null, r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor));
    }
}
