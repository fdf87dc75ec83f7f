// Stand-in for the TSC label printer's Bluetooth SDK (tscdll), which this build cannot have.
// It sends nothing: each call writes what it would send to the printer, one line to System.out
// prefixed "TSC ", so a run shows the label being printed.
package com.example.tscdll;

/**
 * Only the calls the app makes. A plain object, created with new; no port is really opened.
 */
public class TSCActivity {

    private static void log(String line) {
        System.out.println("TSC " + line);
    }

    public void openport(String mac) {
        log("openport " + mac);
    }

    public void downloadttf(String file) {
        log("downloadttf " + file);
    }

    public void downloadpcx(String file) {
        log("downloadpcx " + file);
    }

    public void downloadbmp(String file) {
        log("downloadbmp " + file);
    }

    /**
     * Label width and height in mm, then speed, density, sensor type, gap and offset.
     */
    public void setup(int width, int height, int speed, int density, int sensor, int gap, int offset) {
        log("setup " + width + "," + height + "," + speed + "," + density + "," + sensor + "," + gap + "," + offset);
    }

    public void clearbuffer() {
        log("clearbuffer");
    }

    /**
     * A raw TSPL command; its line breaks are shown as spaces so it stays on one line.
     */
    public void sendcommand(String command) {
        log("sendcommand " + command.replace("\r", "").replace("\n", " ").trim());
    }

    public void printerfont(int x, int y, String font, int rotation, int xMultiplier, int yMultiplier, String text) {
        log("printerfont " + x + "," + y + "," + font + "," + rotation + "," + xMultiplier + "," + yMultiplier + "," + text);
    }

    public void printlabel(int sets, int copies) {
        log("printlabel " + sets + "," + copies);
    }

    public void closeport(int timeout) {
        log("closeport " + timeout);
    }
}
