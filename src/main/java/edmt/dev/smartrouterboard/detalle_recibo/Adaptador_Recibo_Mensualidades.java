/*
 * Binds a list of Detalle_Recibo_Mensualidades monthly charges to rows for an AdapterView. It
 * inflates the same detalle_recibo_cobro layout that Adaptador_Recibo_Cobro uses, so both adapters
 * depend on that layout's twelve view ids. A change to the layout therefore affects both lists.
 * The constructor keeps the caller's list by reference, so setDetalle edits it in place. getView
 * fills every field on each call, so recycled rows show only the current item.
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

public class Adaptador_Recibo_Mensualidades extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<Detalle_Recibo_Mensualidades> items;
	Detalle_Recibo_Mensualidades d;
	int p;
	
	public Adaptador_Recibo_Mensualidades(Activity activity, ArrayList<Detalle_Recibo_Mensualidades> items) {
		this.activity=activity;
		this.items=items;	
	}
	
	/**
	 * Swaps the record at index i in the shared list; it does not call notifyDataSetChanged, so
	 * the caller decides when the list is redrawn.
	 */
	public void setDetalle(int i, Detalle_Recibo_Mensualidades d){
		items.set(i, d);
	}
	public int getCount() {
		return items.size();
	}

	@Override
	public Detalle_Recibo_Mensualidades getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id comes from the record's getId, so selection and click callbacks receive that
		// id rather than the list index.
		return items.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		p=position;
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is shared with Adaptador_Recibo_Cobro; every id looked up below must
			// exist in it, or findViewById returns null and the following setText throws.
			vi = inflater.inflate(R.layout.detalle_recibo_cobro,null);					
		}
		// Each call re-reads the item and rewrites all twelve fields, including total and recargo,
		// so a reused row cannot keep the previous item's amounts.
		Detalle_Recibo_Mensualidades item = items.get(position);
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
