package com.galvedex.print.y;

/**
 * State of one high-level encoding: the message, the position pos of the next character to encode,
 * the codewords written so far (getCodewords()) and the mode an encoder asked to switch to
 * (newEncoding, -1 for none).
 */
public final class EncoderContext {
    private final String message;
    private final StringBuilder codewords = new StringBuilder();
    public int pos;
    public int newEncoding = -1;

    public EncoderContext(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public void signalEncoderChange(int encoding) {
        newEncoding = encoding;
    }

    /**
     * The codewords written so far, one char (0..255) each.
     */
    public String getCodewords() {
        return codewords.toString();
    }
}
