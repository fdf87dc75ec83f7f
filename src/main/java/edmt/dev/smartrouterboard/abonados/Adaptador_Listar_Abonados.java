/*
 * Supplies rows to an Android list view from an ArrayList of Detalle_Listar_Abonados. getCount and
 * getItem read that list directly, and getView fills one row layout with the record's four
 * strings. The list is kept by reference, not copied, so the next getView call reads any edits
 * made by the caller or through setDetalle.
 */
package edmt.dev.smartrouterboard.abonados;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edmt.dev.smartrouterboard.R;

import java.util.ArrayList;

public class Adaptador_Listar_Abonados extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<Detalle_Listar_Abonados> items;
    Detalle_Listar_Abonados detalle;

    int currentPosition;
    public Adaptador_Listar_Abonados(Activity activity, ArrayList<Detalle_Listar_Abonados> items) {
        this.activity = activity;
        this.items = items;
    }
    /**
     * Replaces the record at posicion. The index must lie in 0..size-1 or ArrayList.set throws,
     * and no change notification is sent from here.
     */
    public void setDetalle(int posicion, Detalle_Listar_Abonados d) {
        items.set(posicion, d);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Detalle_Listar_Abonados getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
     public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the position of the row built most recently, which follows the list view's own
        // call order.
        currentPosition = position;
        View v = convertView;
        // A recycled row is reused as is; every field is overwritten below, so no text from its
        // earlier item remains.
        if(convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.detalle_listar_abonados, null);
        }

        Detalle_Listar_Abonados item = items.get(position);


        TextView idabonado = v.findViewById(R.id.tvidabonado);
        idabonado.setText(item.getIdabonado());

        TextView nombre = v.findViewById(R.id.tvnombreabonado);
        nombre.setText(item.getNombre());

        TextView comunidad = v.findViewById(R.id.tvpoblacionabonado);
        comunidad.setText( item.getComunidad() );

        TextView monto = v.findViewById(R.id.tvmontoabonado);
        monto.setText(item.getMonto());

        return v;
    }

}
