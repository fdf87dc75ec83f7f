package com.galvedex.print.y;

public final class a implements g {
    @Override
    public int getEncodingMode() {
        return 0;
    }

    @Override
    public void encode(h context) {
        // Two digits in a row are packed into one codeword and the position advances by two; e.g.
        // "42" becomes 42 + 130 = 172.
        if (j.a(context.e(), context.f) >= 2) {
            char c1 = context.e().charAt(context.f);
            char c2 = context.e().charAt(context.f + 1);
            context.a(a(c1, c2));
            context.f += 2;
        } else {
            int c = context.d();
            int newMode = j.a(context.e(), context.f, getEncodingMode());
            // Latching writes a codeword and changes mode without consuming input. Return and
            // break end the method the same way.
            if (newMode != getEncodingMode()) {
                // Latch to the mode chosen by the look-ahead
                switch (newMode) {
                    case 1:
                        context.a('\u00e6');
                        context.b(1);
                        return;
                    case 2:
                        context.a('\u00ef');
                        context.b(2);
                        break;
                    case 3:
                        context.a('\u00ee');
                        context.b(3);
                        break;
                    case 4:
                        context.a('\u00f0');
                        context.b(4);
                        break;
                    case 5:
                        context.a('\u00e7');
                        context.b(5);
                        return;
                    default:
                        throw new IllegalStateException("Illegal mode: " + newMode);
                }
            } else if (j.c((char)c)) {
                context.a('\u00eb');
                c -= 128;
                context.a((char)(c + 1));
                context.f++;
            } else {
                // Other characters are written as their value plus one, e.g. 'A' (65) as 66.
                context.a((char)(c + 1));
                context.f++;
            }
        }
    }

    /**
     * Digits are taken as offsets from '0' (48). Anything failing j.b throws instead of being
     * encoded.
     */
    public static char a(char digit1, char digit2) {
        if (j.b(digit1) && j.b(digit2)) {
            return (char) ((digit1 - 48) * 10 + (digit2 - 48) + 130);
        } else {
            throw new IllegalArgumentException("not digits: " + digit1 + digit2);
        }
    }
}
