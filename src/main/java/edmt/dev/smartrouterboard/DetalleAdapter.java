/*
 * Adapts a list of Detalle items to a RecyclerView, each row inflated from detalle_recibo and
 * showing five texts: descripcion, cantidad, monto, recargo and total. ViewHolder finds the text
 * views once per row view, and onBindViewHolder copies item i's values into them.
 */
package edmt.dev.smartrouterboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DetalleAdapter extends RecyclerView.Adapter<DetalleAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference; changes to the caller's list show only after the RecyclerView is
     * notified.
     */
    List<Detalle> detalleList;

    public DetalleAdapter(Context context, List<Detalle> detalleList) {

        this.context = context;
        this.detalleList = detalleList;

    }

    @NonNull
    @Override
    public DetalleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView adds the row itself, while passing the
        // parent lets the row's layout parameters apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.detalle_recibo, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull DetalleAdapter.ViewHolder viewHolder, int i) {

        viewHolder.descripcion.setText(detalleList.get(i).getDescripcion());
        viewHolder.cantidad.setText(detalleList.get(i).getCantidad());
        viewHolder.monto.setText(detalleList.get(i).getMonto());
        viewHolder.recargo.setText(detalleList.get(i).getRecargo());
        viewHolder.total.setText(detalleList.get(i).getTotal());

    }

    @Override
    public int getItemCount() {
        // Row count is the list size; an empty list shows no rows.
        return detalleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView descripcion;
        TextView cantidad;
        TextView monto;
        TextView recargo;
        TextView total;

        public ViewHolder(@NonNull View item) {
            super(item);

            descripcion = item.findViewById(R.id.tvdescripcion);
            cantidad = item.findViewById(R.id.tvcantidad);
            monto = item.findViewById(R.id.tvmonto);
            recargo = item.findViewById(R.id.tvrecargo);
            total = item.findViewById(R.id.tvtotal);

        }
    }

}
