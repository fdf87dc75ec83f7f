/*
 * Binds the views of the fragment_buscar_producto layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which finds a button, an edit text, a product list view and a
 * text view by id. The private constructor keeps them with the root. If any view is absent, bind
 * throws instead of returning a partly filled binding.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class FragmentBuscarProductoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnselexionar;

  @NonNull
  public final EditText etnombre;

  @NonNull
  public final ListView lvproductos;

  @NonNull
  public final TextView tvtotal;

  private FragmentBuscarProductoBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnselexionar, @NonNull EditText etnombre, @NonNull ListView lvproductos,
      @NonNull TextView tvtotal) {
    this.rootView = rootView;
    this.btnselexionar = btnselexionar;
    this.etnombre = etnombre;
    this.lvproductos = lvproductos;
    this.tvtotal = tvtotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuscarProductoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuscarProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout's root as the returned view; passing parent
    // still lets it build matching layout params. Attaching needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_buscar_producto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuscarProductoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btnselexionar;
      // Views are checked in this order, and the first missing one ends the search and is the only
      // one named.
      Button btnselexionar = ViewBindings.findChildViewById(rootView, id);
      if (btnselexionar == null) {
        break missingId;
      }

      id = R.id.etnombre;
      EditText etnombre = ViewBindings.findChildViewById(rootView, id);
      if (etnombre == null) {
        break missingId;
      }

      id = R.id.lvproductos;
      // This list view's id is the only lookup that differs from the abonado binding.
      ListView lvproductos = ViewBindings.findChildViewById(rootView, id);
      if (lvproductos == null) {
        break missingId;
      }

      id = R.id.tvtotal;
      TextView tvtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvtotal == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBuscarProductoBinding((FrameLayout) rootView, btnselexionar, etnombre,
          lvproductos, tvtotal);
    }
    // The id left in id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
