/*
 * Gives typed access to the detalle_recibo layout: a RelativeLayout root, five TextViews, and vdb,
 * which is kept as a plain View so any view class under that id satisfies it. inflate creates the
 * tree and passes it to bind. bind checks the six ids in order, tvcantidad first and vdb last, and
 * builds the holder only once all six are found.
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

public final class DetalleReciboBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvcantidad;

  @NonNull
  public final TextView tvdescripcion;

  @NonNull
  public final TextView tvmonto;

  @NonNull
  public final TextView tvrecargo;

  @NonNull
  public final TextView tvtotal;

  @NonNull
  public final View vdb;

  private DetalleReciboBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvcantidad,
      @NonNull TextView tvdescripcion, @NonNull TextView tvmonto, @NonNull TextView tvrecargo,
      @NonNull TextView tvtotal, @NonNull View vdb) {
    this.rootView = rootView;
    this.tvcantidad = tvcantidad;
    this.tvdescripcion = tvdescripcion;
    this.tvmonto = tvmonto;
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
  public static DetalleReciboBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root then has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalleReciboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind needs, while parent
    // only shapes its layout params. addView runs only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.detalle_recibo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalleReciboBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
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

      id = R.id.tvmonto;
      TextView tvmonto = ViewBindings.findChildViewById(rootView, id);
      if (tvmonto == null) {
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

      // vdb is checked last, so it is reported only when the five TextViews before it were all
      // found.
      id = R.id.vdb;
      View vdb = ViewBindings.findChildViewById(rootView, id);
      if (vdb == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new DetalleReciboBinding((RelativeLayout) rootView, tvcantidad, tvdescripcion, tvmonto,
          tvrecargo, tvtotal, vdb);
    }
    // The message uses the resource name of whichever id failed, e.g. "<package>:id/tvrecargo"
    // when only tvrecargo is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
