/*
 * Binds a list of Detalle_Reporte_Cobro records to rows inflated from the lista_reporte_cobro
 * layout for an AdapterView. The constructor keeps the caller's list by reference. Because of
 * that, setDetalle and any outside change to that list alter what getCount, getItem and getView
 * return. Neither path calls notifyDataSetChanged. getView writes every text field on each call,
 * so a recycled row never keeps text from the item it showed before.
 */
package edmt.dev.smartrouterboard.detalle_cobro;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edmt.dev.smartrouterboard.R;

import java.util.ArrayList;

public class Adaptador_Reporte_Cobro extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<Detalle_Reporte_Cobro> items;
	Detalle_Reporte_Cobro d;
	int p;
	
	public Adaptador_Reporte_Cobro(Activity activity, ArrayList<Detalle_Reporte_Cobro> items) {
		this.activity=activity;
		this.items=items;	
	}
	
	/**
	 * Overwrites the record at index i in the shared list and does not call notifyDataSetChanged;
	 * an index outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.set.
	 */
	public void setDetalle(int i, Detalle_Reporte_Cobro d){
		items.set(i, d);
	}
	public int getCount() {
		return items.size();
	}

	@Override
	public Detalle_Reporte_Cobro getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the record's own id rather than its position, so the id stays with the record when
		// the list is reordered.
		return items.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		// p is overwritten on every call, so it ends up holding whichever position was drawn last,
		// not a selected row.
		p=position;
		// A row is inflated only when the AdapterView offers no recycled view; inflating with a
		// null parent means the root layout parameters from the XML are not applied.
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.lista_reporte_cobro,null);					
		}
		Detalle_Reporte_Cobro item = items.get(position);
		// The first four views get the same receipt id, name, date and voucher that are written
		// again into tvidrecibo, tvabonado, tvfecha and tvcomprobante below, so both groups of
		// views show identical data.
		TextView servidor = vi.findViewById(R.id.tvservidor);
		servidor.setText(item.getReciboid());
		
		TextView usuario = vi.findViewById(R.id.tvusuario);
		usuario.setText(item.getNombre());
		
		TextView clave = vi.findViewById(R.id.tvclave);
		clave.setText(item.getFecha());
		
		TextView base = vi.findViewById(R.id.tvbase);
		base.setText(item.getComprobante());
		
		TextView reciboid = vi.findViewById(R.id.tvidrecibo);
		reciboid.setText(item.getReciboid());
		
		TextView nombre = vi.findViewById(R.id.tvabonado);
		nombre.setText(item.getNombre());
		
		TextView fecha = vi.findViewById(R.id.tvfecha);
		fecha.setText(item.getFecha());
		
		TextView comprobante = vi.findViewById(R.id.tvcomprobante);
		comprobante.setText(item.getComprobante());
		
		TextView monto = vi.findViewById(R.id.tvtotal);
		monto.setText(item.getMonto());
		
		return vi;
	}
	
}
