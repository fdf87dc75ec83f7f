/*
 * Binds a list of Mensualidad objects to rows of the lista_estado_cuenta layout, writing date,
 * month, period and amount into four TextViews. The ArrayList is used directly, not copied, and
 * setMensualidad swaps an entry in it by index. getItem returns the Mensualidad type itself, so
 * callers need no cast.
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

public class Adaptador_Estado_Cuenta extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<Mensualidad> items;
    int position;

    Mensualidad mensualidad;

    public Adaptador_Estado_Cuenta(Activity activity, ArrayList<Mensualidad> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * n must be a valid index (0..size-1) or ArrayList.set throws. The widget is not notified
     * here, so a redraw depends on the caller.
     */
    public void setMensualidad(int n,Mensualidad newItem) {
        this.items.set(n, newItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Mensualidad getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's getBoleta value rather than its position.
        return items.get(position).getBoleta();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Records the latest position bound; with recycling it is just the last row drawn.
        this.position = position;
        // A new row is inflated only when no recycled view is offered; recycled rows keep the
        // layout and get fresh texts below.
        if(convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inf.inflate(R.layout.lista_estado_cuenta, null);
        }
        Mensualidad item = items.get(position);

        TextView temp = vi.findViewById(R.id.tvfecha);
        temp.setText(item.getFecha());

        temp = vi.findViewById(R.id.tvmensualidad);
        temp.setText(item.getMes());

        temp = vi.findViewById(R.id.tvperiodo);
        temp.setText(item.getPeriodo());

        temp = vi.findViewById(R.id.tvmonto);
        temp.setText(item.getMonto());

        return vi;
    }
}
