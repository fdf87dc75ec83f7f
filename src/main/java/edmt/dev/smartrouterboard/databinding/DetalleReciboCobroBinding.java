/*
 * Binds the detalle_recibo_cobro layout to a holder with a RelativeLayout root, twelve TextViews,
 * and vdb as a plain View. Work flows one way: an inflate overload builds the tree, bind resolves
 * all thirteen children by id in alphabetical field order, and the private constructor stores them
 * in final fields. A holder exists only when every lookup succeeded. Otherwise bind throws
 * NullPointerException naming the first id not found, so the layout and this field list must stay
 * in step.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class DetalleReciboCobroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvcantidad;

  @NonNull
  public final TextView tvdescripcion;

  @NonNull
  public final TextView tvdias;

  @NonNull
  public final TextView tvitem;

  @NonNull
  public final TextView tvmensualidad;

  @NonNull
  public final TextView tvmes;

  @NonNull
  public final TextView tvmonto;

  @NonNull
  public final TextView tvperiodo;

  @NonNull
  public final TextView tvprecio;

  @NonNull
  public final TextView tvproducto;

  @NonNull
  public final TextView tvrecargo;

  @NonNull
  public final TextView tvtotal;

  @NonNull
  public final View vdb;

  /**
   * Takes arguments in the same order as bind passes them. Twelve of them share the TextView type,
   * so swapping two would still compile and wire the wrong views.
   */
  private DetalleReciboCobroBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvcantidad,
      @NonNull TextView tvdescripcion, @NonNull TextView tvdias, @NonNull TextView tvitem,
      @NonNull TextView tvmensualidad, @NonNull TextView tvmes, @NonNull TextView tvmonto,
      @NonNull TextView tvperiodo, @NonNull TextView tvprecio, @NonNull TextView tvproducto,
      @NonNull TextView tvrecargo, @NonNull TextView tvtotal, @NonNull View vdb) {
    this.rootView = rootView;
    this.tvcantidad = tvcantidad;
    this.tvdescripcion = tvdescripcion;
    this.tvdias = tvdias;
    this.tvitem = tvitem;
    this.tvmensualidad = tvmensualidad;
    this.tvmes = tvmes;
    this.tvmonto = tvmonto;
    this.tvperiodo = tvperiodo;
    this.tvprecio = tvprecio;
    this.tvproducto = tvproducto;
    this.tvrecargo = tvrecargo;
    this.tvtotal = tvtotal;
    this.vdb = vdb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetalleReciboCobroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalleReciboCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root, which is the tree bind expects.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.detalle_recibo_cobro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalleReciboCobroBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. Only
    // the return inside the block skips the throw.
    missingId: {
      id = R.id.tvcantidad;
      TextView tvcantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvcantidad == null) {
        break missingId;
      }

      id = R.id.tvdescripcion;
      TextView tvdescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvdescripcion == null) {
        break missingId;
      }

      id = R.id.tvdias;
      TextView tvdias = ViewBindings.findChildViewById(rootView, id);
      if (tvdias == null) {
        break missingId;
      }

      id = R.id.tvitem;
      TextView tvitem = ViewBindings.findChildViewById(rootView, id);
      if (tvitem == null) {
        break missingId;
      }

      id = R.id.tvmensualidad;
      TextView tvmensualidad = ViewBindings.findChildViewById(rootView, id);
      if (tvmensualidad == null) {
        break missingId;
      }

      id = R.id.tvmes;
      TextView tvmes = ViewBindings.findChildViewById(rootView, id);
      if (tvmes == null) {
        break missingId;
      }

      id = R.id.tvmonto;
      TextView tvmonto = ViewBindings.findChildViewById(rootView, id);
      if (tvmonto == null) {
        break missingId;
      }

      id = R.id.tvperiodo;
      TextView tvperiodo = ViewBindings.findChildViewById(rootView, id);
      if (tvperiodo == null) {
        break missingId;
      }

      id = R.id.tvprecio;
      TextView tvprecio = ViewBindings.findChildViewById(rootView, id);
      if (tvprecio == null) {
        break missingId;
      }

      id = R.id.tvproducto;
      TextView tvproducto = ViewBindings.findChildViewById(rootView, id);
      if (tvproducto == null) {
        break missingId;
      }

      id = R.id.tvrecargo;
      TextView tvrecargo = ViewBindings.findChildViewById(rootView, id);
      if (tvrecargo == null) {
        break missingId;
      }

      id = R.id.tvtotal;
      TextView tvtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvtotal == null) {
        break missingId;
      }

      // vdb uses the View type, so any widget with this id passes the check.
      id = R.id.vdb;
      View vdb = ViewBindings.findChildViewById(rootView, id);
      if (vdb == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; the root must be a
      // RelativeLayout or this cast throws ClassCastException.
      return new DetalleReciboCobroBinding((RelativeLayout) rootView, tvcantidad, tvdescripcion,
          tvdias, tvitem, tvmensualidad, tvmes, tvmonto, tvperiodo, tvprecio, tvproducto, tvrecargo,
          tvtotal, vdb);
    }
    // For example, if tvdias is missing, the lookups stop there and tvitem through vdb are never
    // searched. The message then ends with the resource name of tvdias.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
