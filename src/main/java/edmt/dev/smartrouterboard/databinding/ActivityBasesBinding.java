/*
 * Binds the activity_bases layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up six child views by ID and passes them with the root to the private
 * constructor. The six are a button, three images, a linear layout and a spinner, and getRoot
 * returns the RelativeLayout to use as the screen content. An object exists only when every listed
 * view was found; otherwise bind throws before construction.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class ActivityBasesBinding implements ViewBinding {
  /**
   * The root view of this binding. This will either be the root {@code View} of the included
   * layout, or when the include tag used the {@code merge} element, the {@code View} within the
   * {@code merge} tags.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnselexionar;

  @NonNull
  public final ImageView imgnotificaciones;

  @NonNull
  public final ImageView imgregresar;

  @NonNull
  public final ImageView ivlogo;

  @NonNull
  public final LinearLayout llback;

  @NonNull
  public final Spinner spbases;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityBasesBinding(@NonNull RelativeLayout rootView, @NonNull Button btnselexionar,
      @NonNull ImageView imgnotificaciones, @NonNull ImageView imgregresar,
      @NonNull ImageView ivlogo, @NonNull LinearLayout llback, @NonNull Spinner spbases) {
    this.rootView = rootView;
    this.btnselexionar = btnselexionar;
    this.imgnotificaciones = imgnotificaciones;
    this.imgregresar = imgregresar;
    this.ivlogo = ivlogo;
    this.llback = llback;
    this.spbases = spbases;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout
    // parameters for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because inflate would otherwise return the parent instead of the
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_bases, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, as it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.btnselexionar;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the ID is absent.
      Button btnselexionar = ViewBindings.findChildViewById(rootView, id);
      if (btnselexionar == null) {
        break missingId;
      }

      id = R.id.imgnotificaciones;
      ImageView imgnotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (imgnotificaciones == null) {
        break missingId;
      }

      id = R.id.imgregresar;
      ImageView imgregresar = ViewBindings.findChildViewById(rootView, id);
      if (imgregresar == null) {
        break missingId;
      }

      id = R.id.ivlogo;
      ImageView ivlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivlogo == null) {
        break missingId;
      }

      id = R.id.llback;
      LinearLayout llback = ViewBindings.findChildViewById(rootView, id);
      if (llback == null) {
        break missingId;
      }

      id = R.id.spbases;
      Spinner spbases = ViewBindings.findChildViewById(rootView, id);
      if (spbases == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; another root type
      // throws a ClassCastException here.
      return new ActivityBasesBinding((RelativeLayout) rootView, btnselexionar,
          imgnotificaciones, imgregresar, ivlogo, llback, spbases);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing spinner
    // would be reported with a name ending in id/spbases.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
