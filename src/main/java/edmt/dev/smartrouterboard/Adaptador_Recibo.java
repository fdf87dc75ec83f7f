/*
 * Binds a list of Recibo objects to rows of the lista_recibos layout, showing date, monthly fees,
 * other charges and total in four TextViews. The backing ArrayList is the caller's own, and
 * setRecibo replaces an entry in it by index. getItemId exposes each receipt's getReciboid value,
 * so list clicks can carry that id.
 */
package edmt.dev.smartrouterboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Adaptador_Recibo extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<Recibo> items;
    int position;

    Recibo recibo;

    public Adaptador_Recibo(Activity activity, ArrayList<Recibo> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * n must be within 0..size-1 or ArrayList.set throws IndexOutOfBoundsException; no redraw is
     * triggered here.
     */
    public void setRecibo(int n,Recibo newItem) {
        this.items.set(n, newItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Recibo getItem(int posistion) {
        return items.get(posistion);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the receipt's getReciboid value, not the list position.
        return items.get(position).getReciboid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Keeps the last position bound; because rows are recycled this is not a selected row.
        this.position = position;
        // Rows are inflated only when there is no recycled view; a reused row keeps the layout and
        // only its texts are replaced.
        if(convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inf.inflate(R.layout.lista_recibos, null);
        }
        Recibo item = items.get(position);
        TextView temp = vi.findViewById(R.id.tvfecha);
        temp.setText(item.getFecha());

        temp = vi.findViewById(R.id.tvmensualidades);
        temp.setText(item.getMensualidades());

        temp = vi.findViewById(R.id.tvotros);
        temp.setText(item.getOtros());

        temp = vi.findViewById(R.id.tvtotal);
        temp.setText(item.getTotal());
        return vi;
    }
}
