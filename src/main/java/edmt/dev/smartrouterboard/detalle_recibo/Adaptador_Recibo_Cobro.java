/*
 * Binds a list of Detalle_Recibo_Cobro line items to rows inflated from the detalle_recibo_cobro
 * layout for an AdapterView. The constructor keeps the caller's list by reference, so setDetalle
 * edits the data the adapter reads in place. getCount, getItem and getItemId answer straight from
 * that list. getView reuses the recycled row when one is given and fills its twelve text views
 * from the item at that position, in the same order as the layout ids.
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

public class Adaptador_Recibo_Cobro extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<Detalle_Recibo_Cobro> items;
	Detalle_Recibo_Cobro d;
	int p;
	
	public Adaptador_Recibo_Cobro(Activity activity, ArrayList<Detalle_Recibo_Cobro> items) {
		this.activity=activity;
		this.items=items;	
	}
	
	/**
	 * Replaces the item at index i in the shared list without notifying the view, so the row
	 * changes on screen only after the next redraw or notifyDataSetChanged.
	 */
	public void setDetalle(int i, Detalle_Recibo_Cobro d){
		items.set(i, d);
	}
	public int getCount() {
		return items.size();
	}

	@Override
	public Detalle_Recibo_Cobro getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's getId value becomes the row id, which ties each row to its record rather than
		// to its position in the list.
		return items.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		p=position;
		// A null convertView means there is no row to recycle, so one is inflated without
		// attaching it to viewGroup; otherwise the recycled row's views are found again and
		// overwritten.
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.detalle_recibo_cobro,null);					
		}
		// An out-of-range position throws IndexOutOfBoundsException here, which only happens if
		// getCount and the list disagree after an outside edit.
		Detalle_Recibo_Cobro item = items.get(position);
		TextView iditem = vi.findViewById(R.id.tvitem);
		iditem.setText(item.getIditem());
		
		TextView producto = vi.findViewById(R.id.tvproducto);
		producto.setText(item.getProducto());
		
		TextView mes = vi.findViewById(R.id.tvmes);
		mes.setText(item.getMes());
		
		TextView periodo = vi.findViewById(R.id.tvperiodo);
		periodo.setText(item.getPeriodo());
		
		TextView mensualidad = vi.findViewById(R.id.tvmensualidad);
		mensualidad.setText(item.getMensualidad());
		
		TextView descripcion = vi.findViewById(R.id.tvdescripcion);
		descripcion.setText(item.getDescripcion());
		
		TextView cantidad = vi.findViewById(R.id.tvcantidad);
		cantidad.setText(item.getCantidad());
		
		TextView dias = vi.findViewById(R.id.tvdias);
		dias.setText(item.getDias());
		
		TextView precio = vi.findViewById(R.id.tvprecio);
		precio.setText(item.getPrecio());
		
		TextView monto = vi.findViewById(R.id.tvmonto);
		monto.setText(item.getMonto());
		
		TextView recargo = vi.findViewById(R.id.tvrecargo);
		recargo.setText(item.getRecargo());
		
		TextView total = vi.findViewById(R.id.tvtotal);
		total.setText(item.getTotal());
		
		return vi;
	}
	
}
