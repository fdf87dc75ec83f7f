// Stand-in for the SDK of the POS terminal's built-in printer, which this build cannot have.
// It drives no printer: each call writes what it would print, one line to System.out prefixed
// "IMIN ", so a run shows the receipt being printed.
package com.galvedex.printerlib;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Only the calls the app makes. getInstance gives the one shared instance whatever the context.
 */
public class IminPrintUtils {

    private static IminPrintUtils instance;

    public static synchronized IminPrintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IminPrintUtils();
        }
        return instance;
    }

    private static void log(String line) {
        System.out.println("IMIN " + line);
    }

    public void setTextWidth(int width) {
        log("setTextWidth " + width);
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public void setAlignment(int alignment) {
        log("setAlignment " + alignment);
    }

    /**
     * 0 normal, 1 bold.
     */
    public void setTextStyle(int style) {
        log("setTextStyle " + style);
    }

    public void setTextSize(int size) {
        log("setTextSize " + size);
    }

    public void printText(String text) {
        log("printText " + text);
    }

    public void printSingleBitmap(Bitmap bitmap, int alignment) {
        log("printSingleBitmap " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()) + " align " + alignment);
    }

    /**
     * One row of columns; widths are relative weights, aligns 0 left / 1 centre / 2 right.
     */
    public void printColumnsText(String[] texts, int[] widths, int[] aligns, int[] sizes) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            row.append(i > 0 ? " | " : "").append(texts[i]);
        }
        log("printColumnsText " + row);
    }

    public void printAndLineFeed() {
        log("printAndLineFeed");
    }

    public void printAndFeedPaper(int height) {
        log("printAndFeedPaper " + height);
    }

    public void partialCut() {
        log("partialCut");
    }
}
