package edmt.dev.smartrouterboard;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount in Spanish words for the fiscal receipt, in Lempiras with the cents as a
 * fraction: "575.0" gives "QUINIENTOS SETENTA Y CINCO LEMPIRAS CON 00/100". The words carry no
 * accents, so the label printer fonts can show them.
 */
public class Numero_Letras {

    private static final String[] UNIDADES = {"", "UN", "DOS", "TRES", "CUATRO", "CINCO", "SEIS",
            "SIETE", "OCHO", "NUEVE", "DIEZ", "ONCE", "DOCE", "TRECE", "CATORCE", "QUINCE",
            "DIECISEIS", "DIECISIETE", "DIECIOCHO", "DIECINUEVE", "VEINTE", "VEINTIUN", "VEINTIDOS",
            "VEINTITRES", "VEINTICUATRO", "VEINTICINCO", "VEINTISEIS", "VEINTISIETE", "VEINTIOCHO",
            "VEINTINUEVE"};
    private static final String[] DECENAS = {"", "", "", "TREINTA", "CUARENTA", "CINCUENTA",
            "SESENTA", "SETENTA", "OCHENTA", "NOVENTA"};
    private static final String[] CENTENAS = {"", "CIENTO", "DOSCIENTOS", "TRESCIENTOS",
            "CUATROCIENTOS", "QUINIENTOS", "SEISCIENTOS", "SETECIENTOS", "OCHOCIENTOS", "NOVECIENTOS"};

    /**
     * numero is a plain decimal as Double.toString writes it ("1150.5", "1.0E7"), rounded to cents.
     * mayusculas true gives all upper case, false lower case with a first capital
     * ("Un lempira con 00/100"). A text that is not a number throws NumberFormatException.
     */
    public String Convertir(String numero, boolean mayusculas) {
        BigDecimal valor = new BigDecimal(numero.trim().replace(",", "")).setScale(2, RoundingMode.HALF_UP);
        String signo = valor.signum() < 0 ? "MENOS " : "";
        valor = valor.abs();
        long entero = valor.longValue();
        int centavos = valor.subtract(BigDecimal.valueOf(entero)).movePointRight(2).intValue();

        String letras;
        if (entero == 0) {
            letras = "CERO LEMPIRAS";
        } else if (entero == 1) {
            letras = "UN LEMPIRA";
        } else {
            // Exact millions take "DE": "UN MILLON DE LEMPIRAS", "DOS MILLONES DE LEMPIRAS".
            letras = enLetras(entero) + (entero % 1000000 == 0 ? " DE LEMPIRAS" : " LEMPIRAS");
        }
        letras = signo + letras + " CON " + String.format("%02d", centavos) + "/100";
        if (mayusculas) {
            return letras;
        }
        return letras.charAt(0) + letras.substring(1).toLowerCase();
    }

    // n > 0. A final 1 is written "UN", since a noun (MIL, MILLONES, LEMPIRAS) always follows.
    private String enLetras(long n) {
        StringBuilder sb = new StringBuilder();
        long millones = n / 1000000;
        int miles = (int) (n / 1000 % 1000);
        int resto = (int) (n % 1000);
        if (millones > 0) {
            sb.append(millones == 1 ? "UN MILLON" : enLetras(millones) + " MILLONES");
        }
        if (miles > 0) {
            sb.append(sb.length() > 0 ? " " : "").append(miles == 1 ? "MIL" : centenas(miles) + " MIL");
        }
        if (resto > 0) {
            sb.append(sb.length() > 0 ? " " : "").append(centenas(resto));
        }
        return sb.toString();
    }

    // 1..999
    private String centenas(int n) {
        if (n == 100) {
            return "CIEN";
        }
        int resto = n % 100;
        String s = CENTENAS[n / 100];
        if (resto == 0) {
            return s;
        }
        String d = resto < 30 ? UNIDADES[resto]
                : DECENAS[resto / 10] + (resto % 10 > 0 ? " Y " + UNIDADES[resto % 10] : "");
        return s.isEmpty() ? d : s + " " + d;
    }
}
