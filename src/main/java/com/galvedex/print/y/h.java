package com.galvedex.print.y;

/**
 * State of one high-level encoding: the message, the position f of the next character to encode,
 * the codewords written so far (c()) and the mode an encoder asked to switch to (g, -1 for none).
 */
public final class h {
    private final String message;
    private final StringBuilder codewords = new StringBuilder();
    public int f;
    public int g = -1;

    public h(String message) {
        this.message = message;
    }

    public String e() {
        return message;
    }

    public char d() {
        return message.charAt(f);
    }

    public void a(char codeword) {
        codewords.append(codeword);
    }

    public void b(int encoding) {
        g = encoding;
    }

    /**
     * The codewords written so far, one char (0..255) each.
     */
    public String c() {
        return codewords.toString();
    }
}
