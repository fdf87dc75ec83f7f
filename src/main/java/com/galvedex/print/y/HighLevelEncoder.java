package com.galvedex.print.y;

/**
 * Helpers of the Data Matrix high-level encoder. Modes: 0 ASCII, 1 C40, 2 Text, 3 X12,
 * 4 EDIFACT, 5 Base 256.
 */
public final class HighLevelEncoder {

    private HighLevelEncoder() {
    }

    /**
     * How many digits follow one another from startpos on.
     */
    public static int determineConsecutiveDigitCount(CharSequence msg, int startpos) {
        return com.google.zxing.datamatrix.encoder.HighLevelEncoder.determineConsecutiveDigitCount(msg, startpos);
    }

    /**
     * The look-ahead test of ISO/IEC 16022: the mode that encodes the text from startpos on in the
     * fewest codewords. Each mode's count is kept in twelfths of a codeword, so the thirds and
     * quarters the rule adds stay exact; roundUp() rounds them up to whole codewords.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        int[] n = currentMode == 0 ? new int[]{0, 12, 12, 12, 12, 15} : new int[]{12, 24, 24, 24, 24, 27};
        n[currentMode] = 0;
        for (int pos = startpos; ; pos++) {
            if (pos == msg.length()) {
                int[] r = roundUp(n);
                if (r[0] <= min(r, 0, 0)) {
                    return 0;
                }
                for (int mode : new int[]{5, 4, 2, 3}) {
                    if (r[mode] < min(r, mode, mode)) {
                        return mode;
                    }
                }
                return 1;
            }
            char ch = msg.charAt(pos);
            boolean ext = isExtendedASCII(ch);
            n[0] = isDigit(ch) ? n[0] + 6 : (n[0] + 11) / 12 * 12 + (ext ? 24 : 12);
            n[1] += c40(ch) ? 8 : ext ? 32 : 16;
            n[2] += ch == ' ' || isDigit(ch) || (ch >= 'a' && ch <= 'z') ? 8 : ext ? 32 : 16;
            n[3] += x12(ch) ? 8 : ext ? 52 : 40;
            n[4] += ch >= ' ' && ch <= '^' ? 9 : ext ? 51 : 39;
            n[5] += 12;
            if (pos - startpos < 3) {
                continue;
            }
            // At least four characters seen: stop as soon as one mode is clearly ahead.
            int[] r = roundUp(n);
            if (r[0] < min(r, 0, 0)) {
                return 0;
            }
            if (r[5] < r[0] || r[5] + 1 < min(r, 5, 0)) {
                return 5;
            }
            for (int mode : new int[]{4, 2, 3}) {
                if (r[mode] + 1 < min(r, mode, mode)) {
                    return mode;
                }
            }
            if (r[1] + 1 < min(r, 1, 3)) {
                if (r[1] < r[3]) {
                    return 1;
                }
                if (r[1] == r[3]) {
                    // A tie goes to X12 when an X12 terminator comes before any character X12 lacks.
                    for (int p = pos + 1; p < msg.length(); p++) {
                        char next = msg.charAt(p);
                        if (next == '\r' || next == '*' || next == '>') {
                            return 3;
                        }
                        if (!x12(next)) {
                            break;
                        }
                    }
                    return 1;
                }
            }
        }
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isExtendedASCII(char ch) {
        return ch >= 128 && ch <= 255;
    }

    private static boolean c40(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean x12(char ch) {
        return c40(ch) || ch == '\r' || ch == '*' || ch == '>';
    }

    private static int[] roundUp(int[] n) {
        int[] r = new int[n.length];
        for (int i = 0; i < n.length; i++) {
            r[i] = (n[i] + 11) / 12;
        }
        return r;
    }

    // The smallest count among the modes other than skip1 and skip2.
    private static int min(int[] r, int skip1, int skip2) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < r.length; i++) {
            if (i != skip1 && i != skip2) {
                min = Math.min(min, r[i]);
            }
        }
        return min;
    }
}
