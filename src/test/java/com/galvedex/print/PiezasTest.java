package com.galvedex.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.galvedex.print.x.Detector;
import com.galvedex.print.y.ASCIIEncoder;
import com.galvedex.print.y.EncoderContext;
import com.google.zxing.NotFoundException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.decoder.Decoder;

import org.junit.Test;

/** The Data Matrix detector and ASCII encoder on a real symbol and message. */
public class PiezasTest {

    @Test
    public void elDetectorEncuentraYMuestreaUnSimboloReal() throws Exception {
        BitMatrix dibujado = new DataMatrixWriter().encode("P-0001 7501234567893", BarcodeFormat.DATA_MATRIX, 160, 160);
        BitMatrix simbolo = new BitMatrix(200, 200); // with a quiet zone around it
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                if (dibujado.get(x, y)) {
                    simbolo.set(x + 20, y + 20);
                }
            }
        }
        DetectorResult hallado = new Detector(simbolo).detect();
        assertEquals("P-0001 7501234567893", new Decoder().decode(hallado.getBits()).getText());

        BitMatrix vacia = new BitMatrix(60, 60);
        assertThrows(NotFoundException.class, () -> new Detector(vacia).detect());
    }

    private static int[] codificar(String mensaje) {
        EncoderContext contexto = new EncoderContext(mensaje);
        ASCIIEncoder ascii = new ASCIIEncoder();
        while (contexto.pos < contexto.getMessage().length() && contexto.newEncoding < 0) {
            ascii.encode(contexto);
        }
        return contexto.getCodewords().chars().toArray();
    }

    @Test
    public void elCodificadorAsciiEmpaquetaDigitosYCambiaDeModo() {
        // Letters are their code + 1, two digits one codeword (130 + value), a character above 127 goes
        // behind the upper shift 235.
        assertArrayEquals(new int[] {66, 67, 142, 164, 100, 235, 106}, codificar("AB1234c\u00e9"));
        // A long run of upper-case letters latches to C40 (230) and hands over without consuming input.
        assertArrayEquals(new int[] {230}, codificar("ABCDEFGHIJKLMNOP"));
    }
}
