/*
 * Holds direct references to the views of the detalle_listar_productos layout: a LinearLayout root
 * and four TextViews kept in final fields. Both inflate overloads end in bind, which can also be
 * called on a view inflated elsewhere. bind finds each child by id in a fixed order and builds the
 * holder only when all four are found; otherwise it throws. The fields are set once in the private
 * constructor.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class DetalleListarProductosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvdisponible;

  @NonNull
  public final TextView tvidproducto;

  @NonNull
  public final TextView tvmarca;

  @NonNull
  public final TextView tvnombreproducto;

  private DetalleListarProductosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvdisponible, @NonNull TextView tvidproducto, @NonNull TextView tvmarca,
      @NonNull TextView tvnombreproducto) {
    this.rootView = rootView;
    this.tvdisponible = tvdisponible;
    this.tvidproducto = tvidproducto;
    this.tvmarca = tvmarca;
    this.tvnombreproducto = tvnombreproducto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetalleListarProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalleListarProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent; the parent
    // only lends layout params. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.detalle_listar_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalleListarProductosBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.tvdisponible;
      TextView tvdisponible = ViewBindings.findChildViewById(rootView, id);
      if (tvdisponible == null) {
        break missingId;
      }

      id = R.id.tvidproducto;
      TextView tvidproducto = ViewBindings.findChildViewById(rootView, id);
      if (tvidproducto == null) {
        break missingId;
      }

      id = R.id.tvmarca;
      TextView tvmarca = ViewBindings.findChildViewById(rootView, id);
      if (tvmarca == null) {
        break missingId;
      }

      id = R.id.tvnombreproducto;
      TextView tvnombreproducto = ViewBindings.findChildViewById(rootView, id);
      if (tvnombreproducto == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type fails here with ClassCastException
      // instead of the missing-id error.
      return new DetalleListarProductosBinding((LinearLayout) rootView, tvdisponible, tvidproducto,
          tvmarca, tvnombreproducto);
    }
    // id keeps the value of the lookup that failed: if tvmarca is absent, the message ends with
    // its resource name, such as "<package>:id/tvmarca".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
