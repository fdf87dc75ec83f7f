/*
 * Feeds a list view from the Dispositivos list given at construction, one row per device showing
 * its name and MAC. The list is kept by reference, not copied, so the owner's later changes appear
 * after notifyDataSetChanged. Rows are reused when the list view offers one, and both texts are
 * set again each time.
 */
package edmt.dev.smartrouterboard.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edmt.dev.smartrouterboard.R;

import java.util.ArrayList;

/**
 * Binds each paired device to one lista_dispositivos_bluetooth row showing its name and MAC.
 */
public class Adaptador_Dispositivos extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<Dispositivos> items;

	public Adaptador_Dispositivos(Activity activity, ArrayList<Dispositivos> items) {
		this.activity=activity;
		this.items=items;
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Dispositivos getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View vi = convertView;
		// Inflates only when there is no row to recycle; inflating with a null parent ignores the
		// root layout parameters of the row layout.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.lista_dispositivos_bluetooth,null);
		}
		// Recycled rows keep old text, so both fields are set on every call.
		Dispositivos item = items.get(position);
		TextView nombre = vi.findViewById(R.id.tvnombre);
		nombre.setText(item.getNombre());

		TextView mac = vi.findViewById(R.id.tvmac);
		mac.setText(item.getMac());

		return vi;
	}
}
