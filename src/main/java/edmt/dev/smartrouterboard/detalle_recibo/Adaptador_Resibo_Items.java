/*
 * Binds a list of Detalle_Resibo_Items receipt items to rows inflated from the detalle_otros_items
 * layout for an AdapterView. The constructor keeps the caller's list by reference, and setDetalle
 * edits it in place. getView fills four fields from the item at each position: id, name, amount
 * and type.
 */
package edmt.dev.smartrouterboard.detalle_recibo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edmt.dev.smartrouterboard.R;

import java.util.ArrayList;

public class Adaptador_Resibo_Items extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<Detalle_Resibo_Items> items;
	Detalle_Resibo_Items d;
	int p;
	
	public Adaptador_Resibo_Items(Activity activity, ArrayList<Detalle_Resibo_Items> items) {
		this.activity=activity;
		this.items=items;	
	}
	
	/**
	 * Replaces the entry at index i; an index outside the list throws IndexOutOfBoundsException
	 * and the view is not notified.
	 */
	public void setDetalle(int i, Detalle_Resibo_Items d){
		items.set(i, d);
	}
	public int getCount() {
		return items.size();
	}

	@Override
	public Detalle_Resibo_Items getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callbacks that pass an item id cannot tell rows apart; the
		// position has to be used instead.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		p=position;
		// A row is inflated only when no recycled view is offered; a reused row gets all four
		// fields overwritten below.
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.detalle_otros_items,null);					
		}
		Detalle_Resibo_Items item = items.get(position);
		TextView iditem = vi.findViewById(R.id.tviditem);
		iditem.setText(item.getIditem());
		
		TextView nombre = vi.findViewById(R.id.tvnombre);
		nombre.setText(item.getNombre());
		
		TextView monto = vi.findViewById(R.id.tvmonto);
		monto.setText(item.getMonto());
		
		TextView tipo = vi.findViewById(R.id.tvtipo);
		tipo.setText(item.getTipo());
		
		return vi;
	}
	
}
