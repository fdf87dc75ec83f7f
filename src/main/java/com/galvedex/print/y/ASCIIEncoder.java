/*
 * Writes ASCII-mode codewords for the message at the context's position. Each call packs a pair of
 * digits into one codeword, latches to the mode the look-ahead picks, or writes one character,
 * with a prefix codeword for characters 128 to 255. pos advances only when a character is
 * consumed, never on a latch, so that character is left for the next encoder.
 */
package com.galvedex.print.y;

public final class ASCIIEncoder implements Encoder {
    @Override
    public int getEncodingMode() {
        // lookAheadTest is started from this mode, so any other result means a switch.
        return 0;
    }

    @Override
    public void encode(EncoderContext context) {
        // A count of at least two also ensures that pos + 1 exists.
        if (HighLevelEncoder.determineConsecutiveDigitCount(context.getMessage(), context.pos) >= 2) {
            char c1 = context.getMessage().charAt(context.pos);
            char c2 = context.getMessage().charAt(context.pos + 1);
            context.writeCodeword(encodeASCIIDigits(c1, c2));
            context.pos += 2;
        } else {
            int c = context.getCurrentChar();
            int newMode = HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
            // The latch writes a codeword and signals the change without moving pos; no branch in
            // the switch does anything after it.
            if (newMode != getEncodingMode()) {
                // Latch to the mode chosen by the look-ahead
                switch (newMode) {
                    case 1:
                        context.writeCodeword('\u00e6');
                        context.signalEncoderChange(1);
                        return;
                    case 2:
                        context.writeCodeword('\u00ef');
                        context.signalEncoderChange(2);
                        break;
                    case 3:
                        context.writeCodeword('\u00ee');
                        context.signalEncoderChange(3);
                        break;
                    case 4:
                        context.writeCodeword('\u00f0');
                        context.signalEncoderChange(4);
                        break;
                    case 5:
                        context.writeCodeword('\u00e7');
                        context.signalEncoderChange(5);
                        return;
                    default:
                        throw new IllegalStateException("Illegal mode: " + newMode);
                }
            } else if (HighLevelEncoder.isExtendedASCII((char)c)) {
                context.writeCodeword('\u00eb');
                // For a character such as 233, the prefix is followed by 233 - 128 + 1 = 106.
                c -= 128;
                context.writeCodeword((char)(c + 1));
                context.pos++;
            } else {
                // Each plain character is written as its code plus one, so 'A' (65) becomes 66.
                context.writeCodeword((char)(c + 1));
                context.pos++;
            }
        }
    }

    /**
     * Digits are taken as offsets from '0' (48). Anything failing isDigit throws instead of being
     * encoded.
     */
    public static char encodeASCIIDigits(char digit1, char digit2) {
        if (HighLevelEncoder.isDigit(digit1) && HighLevelEncoder.isDigit(digit2)) {
            // Example: '4' and '2' give 4 * 10 + 2 + 130 = 172, so pairs span 130 ("00") to 229
            // ("99").
            return (char) ((digit1 - 48) * 10 + (digit2 - 48) + 130);
        } else {
            throw new IllegalArgumentException("not digits: " + digit1 + digit2);
        }
    }
}
