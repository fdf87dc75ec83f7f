/*
 * Prints product labels on a TSC printer through one shared static TSCActivity connection.
 * printSmall and printLarge each open the port at the MAC address held by the General singleton,
 * set up the label, and then call drawCommon. drawCommon clears the buffer, sends text and a Code
 * 128 barcode, prints one copy and closes the port. Because of this, every print opens and closes
 * its own connection. parseJson builds a LabelData from JSON whose keys match the public fields.
 */
package edmt.dev.smartrouterboard.etiquetas;

import com.example.tscdll.TSCActivity;
import com.google.gson.Gson;

import edmt.dev.smartrouterboard.General;

public class LabelData extends General {
    public String code;
    public String title;
    public String qty;
    public String barcode;

     /**
      * Created once when the class loads and shared by every print call, so two prints running at
      * the same time would use the same port.
      */
     static TSCActivity TscDll= new TSCActivity();

    static  General variables = General.getInstance();

    public static void printSmall(LabelData d) {
        TscDll.openport(variables.getMac_impresora());
        // The two print methods differ only in the first two setup arguments, 60 and 40 here
        // against 80 and 50 in printLarge, which set the label size; the remaining settings are
        // the same.
        TscDll.setup(60, 40, 4, 10, 0, 0, 0);
        drawCommon(d);
    }

    public static void printLarge(LabelData d) {
        TscDll.openport(variables.getMac_impresora());
        TscDll.setup(80, 50, 4, 10, 0, 0, 0);
        drawCommon(d);
    }

    /**
     * Must run after openport and setup, because it sends to the open port and then closes it
     * itself.
     */
    private static void drawCommon(LabelData d) {

        TscDll.clearbuffer();
        // Field values are placed between double quotes as they are; a null field becomes the text
        // null through string concatenation.
        TscDll.sendcommand("TEXT 20,20,\"3\",0,1,1,\"" + d.title + "\"\n");
        TscDll.sendcommand("BARCODE 40,70,\"128\",90,1,0,2,2,\"" + d.barcode + "\"\n");
        TscDll.sendcommand("TEXT 20,180,\"2\",0,1,1,\"Qty: " + d.qty + "\"\n");
        TscDll.sendcommand("TEXT 180,180,\"2\",0,1,1,\"" + d.code + "\"\n");
        TscDll.printlabel(1, 1);
        TscDll.closeport(5000);
    }
       /**
        * Creates a new LabelData from the JSON and leaves this instance unchanged; keys missing
        * from the JSON leave their fields null.
        */
       public LabelData parseJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LabelData.class);
    }
}
