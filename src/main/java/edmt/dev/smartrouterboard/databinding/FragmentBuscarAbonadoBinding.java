/*
 * Binds the views of the fragment_buscar_abonado layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up a button, an edit text, a list view and a text
 * view by id. The private constructor stores them once with the root. bind either finds all four
 * or throws, so a binding object never holds a null view.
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

public final class FragmentBuscarAbonadoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnselexionar;

  @NonNull
  public final EditText etnombre;

  @NonNull
  public final ListView lvabonados;

  @NonNull
  public final TextView tvtotal;

  private FragmentBuscarAbonadoBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnselexionar, @NonNull EditText etnombre, @NonNull ListView lvabonados,
      @NonNull TextView tvtotal) {
    this.rootView = rootView;
    this.btnselexionar = btnselexionar;
    this.etnombre = etnombre;
    this.lvabonados = lvabonados;
    this.tvtotal = tvtotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuscarAbonadoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuscarAbonadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added afterwards, so the returned root
    // is the layout's own root, not the parent; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_buscar_abonado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuscarAbonadoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btnselexionar;
      // Lookups run in field order, so when several views are absent only the first one checked is
      // reported.
      Button btnselexionar = ViewBindings.findChildViewById(rootView, id);
      if (btnselexionar == null) {
        break missingId;
      }

      id = R.id.etnombre;
      EditText etnombre = ViewBindings.findChildViewById(rootView, id);
      if (etnombre == null) {
        break missingId;
      }

      id = R.id.lvabonados;
      ListView lvabonados = ViewBindings.findChildViewById(rootView, id);
      if (lvabonados == null) {
        break missingId;
      }

      id = R.id.tvtotal;
      TextView tvtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvtotal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBuscarAbonadoBinding((FrameLayout) rootView, btnselexionar, etnombre,
          lvabonados, tvtotal);
    }
    // getResourceName turns the numeric id into its package-qualified name, so a missing tvtotal
    // is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
