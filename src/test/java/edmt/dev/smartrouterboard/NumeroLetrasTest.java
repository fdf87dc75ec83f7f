/*
 * Checks Numero_Letras.Convertir, which writes an amount's text in Spanish words with the cents as
 * NN/100. The helper en builds that text by concatenating a double, the way the receipts pass it;
 * the second argument true gives upper case, false sentence case.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The amount in words on fiscal receipts, from the text of a Double as the receipts pass it. */
public class NumeroLetrasTest {

    private final Numero_Letras letras = new Numero_Letras();

    private String en(double total) {
        // Double concatenation gives Double.toString: 1 becomes "1.0", 1150.5 becomes "1150.5" and
        // ten million becomes "1.0E7".
        return letras.Convertir(total + "", true);
    }

    @Test
    public void unidadesDecenasYCentenas() {
        // Only an amount of one takes the singular currency word.
        assertEquals("UN LEMPIRA CON 00/100", en(1));
        assertEquals("DIECISEIS LEMPIRAS CON 00/100", en(16));
        assertEquals("VEINTIUN LEMPIRAS CON 00/100", en(21));
        assertEquals("CUARENTA Y CINCO LEMPIRAS CON 00/100", en(45));
        assertEquals("CIEN LEMPIRAS CON 00/100", en(100));
        assertEquals("CIENTO UN LEMPIRAS CON 00/100", en(101));
        assertEquals("QUINIENTOS SETENTA Y CINCO LEMPIRAS CON 00/100", en(575));
        assertEquals("NOVECIENTOS NOVENTA Y NUEVE LEMPIRAS CON 00/100", en(999));
    }

    @Test
    public void milesYMillones() {
        assertEquals("MIL CIENTO CINCUENTA LEMPIRAS CON 50/100", en(1150.5));
        assertEquals("VEINTIUN MIL SETECIENTOS LEMPIRAS CON 00/100", en(21700));
        assertEquals("UN MILLON DE LEMPIRAS CON 00/100", en(1000000));
        // The text here is in exponent form, "1.0E7".
        assertEquals("DIEZ MILLONES DE LEMPIRAS CON 00/100", en(1.0E7));
        assertEquals("DOS MILLONES TRESCIENTOS MIL UN LEMPIRAS CON 00/100", en(2300001));
    }

    @Test
    public void centavosYMinusculas() {
        // A zero whole part is spelt CERO; 0.05 gives 05/100.
        assertEquals("CERO LEMPIRAS CON 05/100", en(0.05));
        assertEquals("DOCE LEMPIRAS CON 99/100", en(12.99));
        assertEquals("Trescientos lempiras con 10/100", letras.Convertir("300.1", false));
    }
}
