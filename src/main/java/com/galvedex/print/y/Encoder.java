package com.galvedex.print.y;

/**
 * One Data Matrix encodation mode (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256).
 */
public interface Encoder {

    int getEncodingMode();

    /**
     * Writes the codewords for the characters at the context's position and moves it on.
     */
    void encode(EncoderContext context);
}
