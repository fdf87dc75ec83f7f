/*
 * Binds a list of Detalle objects to rows of a list widget, filling five TextViews of the
 * detalle_recibo layout for each row. getCount, getItem and getView all read the same ArrayList
 * the caller passed in, so changes through setDetalle or by the caller show up the next time rows
 * are drawn.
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

public class Adaptador_Detalle extends BaseAdapter {

    /**
     * Used only to reach the layout inflater system service when a row must be created.
     */
    protected Activity activity;
    protected ArrayList<Detalle> items;
    int position;

    Recibo recibo;

    public Adaptador_Detalle(Activity activity, ArrayList<Detalle> items) {
        this.activity = activity;
        this.items = items;

    }

    /**
     * Replaces the entry at index n in the shared list. n must be in 0..size-1 or ArrayList.set
     * throws IndexOutOfBoundsException. No notifyDataSetChanged call is made here.
     */
    public void setDetalle(int n,Detalle newItem) {
        this.items.set(n, newItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own getId value, not its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Holds the last position bound; with row recycling this is the most recent getView call,
        // not a selected row.
        this.position = position;
        // Inflation happens only when the widget supplies no recycled row; a recycled row already
        // has this layout, so only its texts are rewritten.
        if(convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inf.inflate(R.layout.detalle_recibo, null);
        }
        Detalle item = items.get(position);
        TextView temp = vi.findViewById(R.id.tvdescripcion);
        temp.setText(item.getDescripcion());

        temp = vi.findViewById(R.id.tvcantidad);
        temp.setText(item.getCantidad());

        temp = vi.findViewById(R.id.tvmonto);
        temp.setText(item.getMonto());

        temp = vi.findViewById(R.id.tvrecargo);
        temp.setText(item.getRecargo());

        temp = vi.findViewById(R.id.tvtotal);
        temp.setText(item.getTotal());




        return vi;
    }
}
