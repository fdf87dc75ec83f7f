/*
 * Robolectric tests of Reporte_Cobros, opened from the Menu, which lists a collector's receipts
 * for a date range along with their count and total. fecha taps a date field, sets and confirms
 * the DatePickerDialog, and idles the main looper so the field shows dd/MM/yyyy. After that,
 * llactualizarreporte refreshes the report, and each refresh is awaited on the count text or on a
 * toast.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReporteCobrosTest extends ConServidor {

    /** Picks a date in the dialog that tapping this date field opens. */
    static void fecha(Reporte_Cobros r, int campo, LocalDate dia) {
        r.findViewById(campo).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the LocalDate month is lowered by one: March, 3,
        // goes in as 2.
        d.updateDate(dia.getYear(), dia.getMonthValue() - 1, dia.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click, so the field text is
        // set before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dia.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), LoginTest.texto(r, campo));
    }

    static String fila(ListView lista, int posicion, int id) {
        return ImpresorasTest.fila(lista, posicion, id);
    }

    /** Menu → Reporte_Cobros: today's receipts of the collector, then those of a wider range, with count and total. */
    @Test
    public void reporteDeUnRango() {
        Menu menu = entrar("admin", "admin123");
        menu.findViewById(R.id.llreportes).performClick();
        Reporte_Cobros r = (Reporte_Cobros) siguiente(menu);
        ListView lista = r.findViewById(R.id.lvcomprobantescobro);
        esperar(() -> lista.getAdapter() != null);
        // The opening range holds one receipt, the fiscal 000-001-01-00000103 for 1,132.00.
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("1", LoginTest.texto(r, R.id.tvreciboscobro));
        assertEquals("1,132.00", LoginTest.texto(r, R.id.tvtotalcobro));
        assertEquals("000-001-01-00000103", fila(lista, 0, R.id.tvcomprobante));

        // Moving the start 75 days back takes in receipt 101, dated 70 days ago, giving four
        // receipts totalling 4,097.00.
        fecha(r, R.id.tvfechainicial, LocalDate.now().minusDays(75));
        r.findViewById(R.id.llactualizarreporte).performClick();
        esperar(() -> "4".equals(LoginTest.texto(r, R.id.tvreciboscobro)));
        assertEquals("4,097.00", LoginTest.texto(r, R.id.tvtotalcobro));
        assertEquals("101", fila(lista, 0, R.id.tvidrecibo));
        assertEquals("MARIA FERNANDA LOPEZ", fila(lista, 0, R.id.tvabonado));
        assertEquals(LocalDate.now().minusDays(70).toString(), fila(lista, 0, R.id.tvfecha));
        assertEquals("850.00", fila(lista, 0, R.id.tvtotal));
        assertEquals("502", fila(lista, 2, R.id.tvidrecibo));
        assertEquals("750.00", fila(lista, 2, R.id.tvtotal));
    }

    /** An empty range gives no receipts; a range that ends before it starts gets the server's error. */
    @Test
    public void rangoVacioYRangoAlReves() {
        Menu menu = entrar("cobrador", "cobro456");
        menu.findViewById(R.id.llreportes).performClick();
        Reporte_Cobros r = (Reporte_Cobros) siguiente(menu);
        ListView lista = r.findViewById(R.id.lvcomprobantescobro);
        esperar(() -> lista.getAdapter() != null);
        // The cobrador's opening report totals 540.00.
        assertEquals("540.00", LoginTest.texto(r, R.id.tvtotalcobro));

        // A window from 20 to 10 days back holds no receipt of this collector, so count and total
        // drop to 0 and 0.00.
        fecha(r, R.id.tvfechainicial, LocalDate.now().minusDays(20));
        fecha(r, R.id.tvfechafinal, LocalDate.now().minusDays(10));
        r.findViewById(R.id.llactualizarreporte).performClick();
        esperar(() -> "0".equals(LoginTest.texto(r, R.id.tvreciboscobro)));
        assertEquals("0.00", LoginTest.texto(r, R.id.tvtotalcobro));

        // The end date stays 10 days back, so a start of today falls after it; the server refuses
        // the range with the toast, and the list is left with no adapter.
        fecha(r, R.id.tvfechainicial, LocalDate.now());
        r.findViewById(R.id.llactualizarreporte).performClick();
        esperar(() -> "La fecha inicial es posterior a la final".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lista.getAdapter());
    }
}
