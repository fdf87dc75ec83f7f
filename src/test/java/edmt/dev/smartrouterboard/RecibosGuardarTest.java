/*
 * Robolectric tests that save receipts from the Recibos screen and check three things: the
 * Mostrar_Recibo shown, the printer output, and the data sent with the save. guardar presses save,
 * confirms the alert and hands off to mostrado, which waits for a visible receipt in the container
 * and a closed Recibos.dialog. reimprimir instead reaches a kept receipt through the REC tab and
 * prints it again. salida captures the printer output as text, one command per line: lines start
 * with "TSC" under interface 1 and "IMIN" under interface 2. Printer name, MAC and interface sit
 * in the shared static variables, so tests set them after calling recibos, and again after a
 * second recibos call.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.time.YearMonth;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RecibosGuardarTest extends ConRecibos {

    /**
     * Sets a default printer in the shared variables; the TSC output opens its port with this MAC,
     * and guardaSinImpresora shows that without these values nothing is printed.
     */
    void impresora() {
        variables.setNombre_impresora("IMPRESORA");
        variables.setMac_impresora("AA:BB:CC:00:00:01");
    }

    /** Presses llguardar, confirms, waits for the receipt shown (and printed). */
    static Mostrar_Recibo guardar(Recibos r) {
        // llguardar opens a confirmation AlertDialog; the save goes on only through its positive
        // button, taken from the latest dialog Robolectric has shown.
        r.findViewById(R.id.llguardar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return mostrado(r);
    }

    static Mostrar_Recibo mostrado(Recibos r) {
        // The instanceof test comes first so the cast is never tried while the container still
        // holds another fragment; the receipt counts as shown only once llRecibo is visible and
        // Recibos.dialog has closed, so callers can read its views and the finished printer
        // output.
        esperar(() -> contenedor(r) instanceof Mostrar_Recibo && ((Mostrar_Recibo) contenedor(r)).llRecibo.getVisibility() == View.VISIBLE
                && !Recibos.dialog.isShowing());
        return (Mostrar_Recibo) contenedor(r);
    }

    /** Opens a kept receipt from the REC tab and prints it with llimprimir; returns what was printed. */
    static String reimprimir(Recibos r, String codigo) {
        // Searches the subscriber, then opens the first receipt, position 0, of its REC tab, so
        // each code passed here needs at least one kept receipt.
        buscar(r, codigo);
        tocar(lista(pestana(r, "REC", Recibos_Abonado.class).vista, R.id.lvrecibos), 0);
        mostrado(r);
        // The wait for Recibos.dialog to close runs inside the capture, so the whole print job
        // lands in the returned text.
        String out = salida(() -> {
            r.findViewById(R.id.llimprimir).performClick();
            esperar(() -> !Recibos.dialog.isShowing());
        });
        // Going back leaves r on the previous screen, so the same activity can reprint another
        // receipt, as imprimeConYSinCaiEnCadaImpresora does twice.
        r.findViewById(R.id.llback).performClick();
        return out;
    }

    @Test
    public void guardaConCaiEImprimeEnTsc() {
        Recibos r = recibos("admin", "admin123");
        impresora();
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 1);
        seleccionar(r, cantidad(r, g, 1, "4"));
        // A lambda cannot assign a local variable, but it can fill an element of a final array, so
        // this one-element array carries the receipt out of the lambda passed to salida.
        Mostrar_Recibo[] m = new Mostrar_Recibo[1];
        String out = salida(() -> m[0] = guardar(r));
        // The invoice number is one past 000-001-01-00000103, the fiscal number of subscriber
        // 1003's kept receipt, and 750.00 is also written out in Spanish words.
        assertEquals("Factura: 000-001-01-00000104 3F9A2C-7D41B0-9E5C13-AB2F60-1C8D47-0E SETECIENTOS CINCUENTA LEMPIRAS CON 00/100 750.00",
                m[0].tvFactura.getText() + " " + m[0].tvCai.getText() + " " + m[0].tvEnLetras.getText() + " " + m[0].tvTCC.getText());
        // Saving leaves the pending charge list in variables as null.
        assertNull(variables.getListadocobro());
        // A TSC job is framed by openport with the printer MAC and, at its end, printlabel 1,1 and
        // closeport 5000; each text line sits after a comma, as ",CAI:" shows.
        assertTrue(out, out.startsWith("TSC openport AA:BB:CC:00:00:01\n"));
        assertTrue(out, out.contains(",CAI:\n") && out.contains(",Factura: 000-001-01-00000104\n"));
        assertTrue(out, out.contains(",SETECIENTOS CINCUENTA LEMPIRAS CON 00/100\n"));
        // On the TSC the TOTAL label and its amount are separate commands, with a printerfont
        // command between them.
        assertTrue(out, out.contains(",TOTAL\nTSC printerfont 450,") && out.contains(",750.00\n"));
        assertTrue(out, out.endsWith("TSC printlabel 1,1\nTSC closeport 5000\n"));
    }

    @Test
    public void guardaSinCaiEImprimeEnPos() throws Exception {
        // Under this base the saved receipt is a plain numbered one, 503, with no CAI, unlike the
        // fiscal receipt of guardaConCaiEImprimeEnTsc.
        baseActiva(1, "CABLE SUR");
        Recibos r = recibos("admin", "admin123");
        // Interface 2 sends the print through IMIN commands, where label and amount share one
        // printColumnsText line split by " | ".
        variables.setUsuario_Interface(2);
        impresora();
        Generar_Recibo g = cobrar(r, "2001");
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        seleccionar(r, cantidad(r, g, 3, "4"));
        Mostrar_Recibo[] m = new Mostrar_Recibo[1];
        String out = salida(() -> m[0] = guardar(r));
        assertEquals("503 352.00 352.00", m[0].tvComprobante.getText() + " " + m[0].tvSubTotal.getText() + " " + m[0].tvTotal.getText());
        assertEquals(View.GONE, m[0].tvCai.getVisibility());
        assertTrue(out, out.contains("IMIN printText Recibo: 503\n") && !out.contains("CAI"));
        assertTrue(out, out.contains("IMIN printColumnsText Sub-Total: Lps. | 352.00\n"));
        assertTrue(out, out.contains("IMIN printColumnsText Total: Lps. | 352.00\n"));
    }

    /** Kept receipts printed again: with CAI on the POS, without on the TSC; as cobrador on the POS. */
    @Test
    public void imprimeConYSinCaiEnCadaImpresora() {
        Recibos r = recibos("admin", "admin123");
        impresora();
        variables.setUsuario_Interface(2);
        // Subscriber 1003's kept receipt is fiscal, so the IMIN output carries CAI, its invoice
        // number and the total in words; the TOTAL column shows a thousands separator, 1,132.00.
        String out = reimprimir(r, "1003");
        assertTrue(out, out.contains("IMIN printText CAI:\n") && out.contains("IMIN printText Factura: 000-001-01-00000103\n"));
        assertTrue(out, out.contains("IMIN printText MIL CIENTO TREINTA Y DOS LEMPIRAS CON 00/100\n"));
        assertTrue(out, out.contains("IMIN printColumnsText TOTAL | 1,132.00\n"));
        // Switching to interface 1 sends the next reprint to the TSC, where receipt 101 of
        // subscriber 1001 prints with no CAI and 850.00 on a separate command.
        variables.setUsuario_Interface(1);
        out = reimprimir(r, "1001");
        assertTrue(out, out.contains(",Recibo: 101\n") && !out.contains("CAI"));
        assertTrue(out, out.contains(",Sub-Total: Lps.\nTSC printerfont 450,") && out.contains(",850.00\n"));

        // A second login, as cobrador; the printer is set again after it, and with no interface
        // set here this user's reprint still comes out as IMIN commands.
        Recibos c = recibos("cobrador", "cobro456");
        impresora();
        out = reimprimir(c, "2001");
        assertTrue(out, out.contains("IMIN printText Recibo: 501\n") && !out.contains("CAI"));
        assertTrue(out, out.contains("IMIN printColumnsText Total: Lps. | 540.00\n"));
    }

    /** A receipt saved without a default printer is shown, with the toast, and nothing printed. */
    @Test
    public void guardaSinImpresora() {
        // impresora is not called, so the shared variables hold no printer for this save.
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        Mostrar_Recibo[] m = new Mostrar_Recibo[1];
        String out = salida(() -> m[0] = guardar(r));
        assertEquals("Factura: 000-001-01-00000104", m[0].tvFactura.getText().toString());
        assertEquals("Antes debe seleccionar la impresora predeterminada para realizar la imprecion del documento...",
                ShadowToast.getTextOfLatestToast());
        // Neither printer prefix appears in the capture, so no print job was started.
        assertFalse(out, out.contains("TSC") || out.contains("IMIN"));
    }

    /** The lines and paid-up months guardar_recibo is sent: months (one by days), other items; the total. */
    @Test
    public void tuplasDelDetalle() throws Exception {
        baseActiva(1, "CABLE SUR");
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "2001");
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 1);
        mantener(g, 2);
        dias("10");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        seleccionar(r, cantidad(r, g, 3, "4"));
        // 320.00 TV month, 550.00 and 183.0 Internet lines, 150.00 reconnection and 4 × 8.00 =
        // 32.0 connectors: 320 + 550 + 183 + 150 + 32 = 1235.
        assertEquals(1235.0, variables.getTotal_Recibo(), 0);
        Mostrar_Recibo m = guardar(r);
        // Month values depend on the clock, so they are built from YearMonth.now at run time; b is
        // the month before, both written as year,month with no zero padding.
        YearMonth hoy = YearMonth.now(), antes = hoy.minusMonths(1);
        String a = hoy.getYear() + "," + hoy.getMonthValue(), b = antes.getYear() + "," + antes.getMonthValue();
        // Each month tuple reads receipt, item, product, year, month, days, amount, surcharge,
        // subscriber code: TV item 11 of product 1 for this month, then Internet item 21 of
        // product 2 for last month in full and for this month by 10 days at 183.0.
        assertEquals("(503,11,1," + a + ",0,320.00,0.00,2001),(503,21,2," + b + ",0,550.00,0.00,2001),(503,21,2," + a
                + ",10,183.0,0.00,2001)", r.Mensualidades);
        // Other-item tuples read receipt, id, quoted description, quantity, unit price, total, so
        // 4 connectors at 8.00 give 32.0.
        assertEquals("(503,1,'RECONEXION',1,150.00,150.00),(503,4,'CONECTOR RG6',4,8.00,32.0)", r.Otros);
        // TV and Internet both carry the first day of the current month as year-month-01, with the
        // month unpadded.
        assertEquals(hoy.getYear() + "-" + hoy.getMonthValue() + "-01", r.TV);
        assertEquals(r.TV, r.Internet);
        assertEquals("1,235.00", m.tvTotal.getText().toString());
    }

    /** An other item whose description has an apostrophe (a foot mark) is saved on the receipt and shown. */
    @Test
    public void otroItemConApostrofo() throws Exception {
        // The description ends in a foot mark, while other-item descriptions go between single
        // quotes in the saved tuples, which is the case this apostrophe tests.
        conDatos("[items]\nid=5;nombre=CABLE HDMI DE 6';monto=180.00;tipo=1");
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 4);
        Mostrar_Recibo m = guardar(r);
        assertEquals("CABLE HDMI DE 6' 180.00", m.list.get(0).getDescripcion() + " " + m.list.get(0).getTotal());
        assertEquals("180.00", m.tvTCC.getText().toString());
    }

    /** A base whose database password has & and #: the subscriber, the other items, the save, the receipt shown and printed all reach it. */
    @Test
    public void baseConClaveDeSimbolos() throws Exception {
        // Base 3 has primero=701, the number the saved receipt gets below; cajera has interface=1,
        // hence the TSC lines checked.
        conDatos("[bases]\nid=3;nombre=CABLE ESTE;servidor=db-este;usuario=cobros_este;clave=Este&Oeste#24;base=cable_este;primero=701\n"
                + "[usuarios]\nid=3;usuario=cajera;clave=caja789;nombre=MARTA ROSALES;bases=3;activa=3;interface=1;receptor=3;idcobro=13;permisos=abonados,recibos,cobrar,imprimir\n"
                + "[abonados]\nbase=3;codigo=3001;nombre=PEDRO CASTILLO;servicio=TV;idestado=1;estado=ACTIVO;idconexion=0;pagado_tv=0");
        Recibos r = recibos("cajera", "caja789");
        impresora();
        Generar_Recibo g = cobrar(r, "3001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        Mostrar_Recibo[] m = new Mostrar_Recibo[1];
        String out = salida(() -> m[0] = guardar(r));
        assertEquals("701 PEDRO CASTILLO 150.00", m[0].tvComprobante.getText() + " " + m[0].tvNombre.getText() + " " + m[0].tvTotal.getText());
        assertTrue(out, out.contains(",Recibo: 701\n") && out.contains(",Abonado: PEDRO CASTILLO\n") && out.contains("TSC printlabel 1,1\n"));
    }

    /** After a receipt is saved the next one starts empty: an item added then brings back none of the saved lines. */
    @Test
    public void nuevoReciboTrasGuardar() {
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "1001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 2);
        guardar(r);
        r.findViewById(R.id.llback).performClick();
        seleccionar(r, cantidad(r, g, 1, "2"));
        // Only the item picked after the save remains, one coaxial line at 25.0, with neither of
        // the two lines saved before.
        assertEquals("CABLE COAXIAL (METRO) 25.0 = 25.0", lineas(g));
        assertEquals(25.0, variables.getTotal_Recibo(), 0);
    }

    /** The same for months: Internet months charged first after a save, then TV months after the next, bring back no saved line. */
    @Test
    public void nuevoReciboTrasGuardarConMeses() throws Exception {
        baseActiva(1, "CABLE SUR");
        Recibos r = recibos("admin", "admin123");
        Generar_Recibo g = cobrar(r, "2001");
        agregar(r, abrir(r, g, R.id.btnotros), R.id.lvotrositems, 0);
        // The TV list is opened and left with no month picked, so the first receipt holds only the
        // other item and one Internet month.
        abrir(r, g, R.id.btntv);
        r.findViewById(R.id.llback).performClick();
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 0);
        guardar(r);
        r.findViewById(R.id.llback).performClick();
        agregar(r, abrir(r, g, R.id.btninternet), R.id.lvmensualidadesinternet, 0);
        // After the first save, the Internet month picked is the only line, at 550.00, with
        // nothing from the saved receipt.
        assertEquals(mes("INTERNET", 0) + " 550.00 = 550.0", lineas(g));
        guardar(r);
        r.findViewById(R.id.llback).performClick();
        agregar(r, abrir(r, g, R.id.btntv), R.id.lvmensualidadestv, 0);
        // After the second save the same holds for TV, at 320.00.
        assertEquals(mes("TV", 0) + " 320.00 = 320.0", lineas(g));
    }

    /** A receipt whose view is made again (detached and attached) shows each of its lines once. */
    @Test
    public void reciboRehechoSinLineasDobles() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        tocar(lista(pestana(r, "REC", Recibos_Abonado.class).vista, R.id.lvrecibos), 0);
        Mostrar_Recibo m = mostrado(r);
        assertEquals(3, m.rvDetalle.getAdapter().getItemCount());
        // Detaching and attaching with commitNow rebuild the fragment's view at once while the
        // same fragment object stays, and the adapter must still hold 3 lines afterwards, not 6.
        r.getSupportFragmentManager().beginTransaction().detach(m).commitNow();
        r.getSupportFragmentManager().beginTransaction().attach(m).commitNow();
        esperar(() -> m.llRecibo.getVisibility() == View.VISIBLE);
        assertEquals(3, m.rvDetalle.getAdapter().getItemCount());
    }

    /** Leaving a receipt before its answer comes: the answer (here a failure) no longer runs on the screen left, where it crashed, and its dialog goes. */
    @Test
    public void salirAntesDeLaRespuesta() {
        Recibos r = recibos("admin", "admin123");
        buscar(r, "1001");
        ListView lv = lista(pestana(r, "REC", Recibos_Abonado.class).vista, R.id.lvrecibos);
        // Stopping the test server makes the receipt request fail.
        servidor.stop(0);
        lv.performItemClick(lv.getChildAt(0), 0, lv.getItemIdAtPosition(0));
        // executePendingTransactions puts Mostrar_Recibo in the container right away, so the check
        // below needs no wait.
        r.getSupportFragmentManager().executePendingTransactions();
        assertTrue(r.getSupportFragmentManager().findFragmentById(R.id.flcontenedor) instanceof Mostrar_Recibo);
        r.findViewById(R.id.llback).performClick();
        r.getSupportFragmentManager().executePendingTransactions();
        // esperar is given a deadline two seconds ahead, which leaves time for the failed answer
        // to arrive after the screen has been left.
        long fin = System.currentTimeMillis() + 2000;
        esperar(() -> System.currentTimeMillis() > fin);
        assertFalse(Mostrar_Recibo.dialog.isShowing());
    }
}
