/*
 * Holds references to the views of layout detalle_otros_items: a RelativeLayout root and the
 * TextViews tviditem, tvmonto, tvnombre and tvtipo. inflate builds the view tree and hands it to
 * bind, and only bind resolves children. It checks them in field order and fails on the first one
 * absent, so a constructed holder never carries a null field.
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

public final class DetalleOtrosItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tviditem;

  @NonNull
  public final TextView tvmonto;

  @NonNull
  public final TextView tvnombre;

  @NonNull
  public final TextView tvtipo;

  private DetalleOtrosItemsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tviditem,
      @NonNull TextView tvmonto, @NonNull TextView tvnombre, @NonNull TextView tvtipo) {
    this.rootView = rootView;
    this.tviditem = tviditem;
    this.tvmonto = tvmonto;
    this.tvnombre = tvnombre;
    this.tvtipo = tvtipo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetalleOtrosItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalleOtrosItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root view itself comes back for bind. Any attaching is
    // done by hand afterwards, and that step throws if parent is null.
    View root = inflater.inflate(R.layout.detalle_otros_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalleOtrosItemsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.tviditem;
      TextView tviditem = ViewBindings.findChildViewById(rootView, id);
      if (tviditem == null) {
        break missingId;
      }

      id = R.id.tvmonto;
      TextView tvmonto = ViewBindings.findChildViewById(rootView, id);
      if (tvmonto == null) {
        break missingId;
      }

      id = R.id.tvnombre;
      TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
      if (tvnombre == null) {
        break missingId;
      }

      id = R.id.tvtipo;
      TextView tvtipo = ViewBindings.findChildViewById(rootView, id);
      if (tvtipo == null) {
        break missingId;
      }

      return new DetalleOtrosItemsBinding((RelativeLayout) rootView, tviditem, tvmonto, tvnombre,
          tvtipo);
    }
    // For example, if tviditem is found but tvmonto is missing, id stays at R.id.tvmonto, so the
    // exception names tvmonto and never reaches tvnombre or tvtipo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
