/*
 * Binds a list of Detalle_Listar_Productos entries to rows inflated from the
 * detalle_listar_productos layout for an AdapterView. The constructor keeps the caller's list by
 * reference, so setDetalle changes the data the adapter reads. getView writes the product id,
 * name, brand and availability into each row. Recycled rows are fully overwritten, so old values
 * never carry over.
 */
package edmt.dev.smartrouterboard.etiquetas;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edmt.dev.smartrouterboard.R;

import java.util.ArrayList;

public class Adaptador_Listar_Productos extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<Detalle_Listar_Productos> items;
	Detalle_Listar_Productos d;
	int p;
	
	public Adaptador_Listar_Productos(Activity activity, ArrayList<Detalle_Listar_Productos> items) {
		this.activity=activity;
		this.items=items;	
	}
	
	/**
	 * Replaces the product at index i in the shared list without calling notifyDataSetChanged.
	 */
	public void setDetalle(int i, Detalle_Listar_Productos d){
		items.set(i, d);
	}
	public int getCount() {
		return items.size();
	}

	@Override
	public Detalle_Listar_Productos getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so any lookup by item id has to fall back on the position.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		p=position;
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.detalle_listar_productos,null);					
		}
		// Every field of the product is a String, so each value goes straight to setText with no
		// conversion.
		Detalle_Listar_Productos item = items.get(position);
		TextView idproducto = vi.findViewById(R.id.tvidproducto);
		idproducto.setText(item.getIdproducto());
		
		TextView nombre = vi.findViewById(R.id.tvnombreproducto);
		nombre.setText(item.getNombre());
		
		TextView marca = vi.findViewById(R.id.tvmarca);
		marca.setText(item.getMarca());
		
		TextView disponible = vi.findViewById(R.id.tvdisponible);
		disponible.setText(item.getDisponible());
		
		return vi;
	}
	
}
