/*
 * Binds the activity_impresoras layout to 13 typed child views and its RelativeLayout root: three
 * buttons, three images, three linear layouts, a ListView, a Spinner and two text views. inflate
 * builds the tree and passes it to bind, which looks up each ID in turn. bind calls the private
 * constructor only after every lookup succeeds, so a built object always holds every view. Callers
 * use getRoot as the screen content and the public fields for direct access.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class ActivityImpresorasBinding implements ViewBinding {
  /**
   * The root view of this binding. This will either be the root {@code View} of the included
   * layout, or when the include tag used the {@code merge} element, the {@code View} within the
   * {@code merge} tags.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnespaciosc;

  @NonNull
  public final Button btnselexionar;

  @NonNull
  public final Button btntestear;

  @NonNull
  public final ImageView imgregresar;

  @NonNull
  public final ImageView ivbuscar;

  @NonNull
  public final ImageView ivlogo;

  @NonNull
  public final LinearLayout llactualizarlistado;

  @NonNull
  public final LinearLayout llback;

  @NonNull
  public final LinearLayout llbuscar;

  /**
   * The ListView and Spinner get their items from whatever adapter other code sets; this class
   * only finds them.
   */
  @NonNull
  public final ListView lvimpresoras;

  @NonNull
  public final Spinner spmodelo;

  @NonNull
  public final TextView tvpredeterminada;

  @NonNull
  public final TextView tvtitulo;

  /**
   * Private constructor fed only by bind, which has already checked each argument for null.
   */
  private ActivityImpresorasBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnespaciosc, @NonNull Button btnselexionar, @NonNull Button btntestear,
      @NonNull ImageView imgregresar, @NonNull ImageView ivbuscar, @NonNull ImageView ivlogo,
      @NonNull LinearLayout llactualizarlistado, @NonNull LinearLayout llback,
      @NonNull LinearLayout llbuscar, @NonNull ListView lvimpresoras, @NonNull Spinner spmodelo,
      @NonNull TextView tvpredeterminada, @NonNull TextView tvtitulo) {
    this.rootView = rootView;
    this.btnespaciosc = btnespaciosc;
    this.btnselexionar = btnselexionar;
    this.btntestear = btntestear;
    this.imgregresar = imgregresar;
    this.ivbuscar = ivbuscar;
    this.ivlogo = ivlogo;
    this.llactualizarlistado = llactualizarlistado;
    this.llback = llback;
    this.llbuscar = llbuscar;
    this.lvimpresoras = lvimpresoras;
    this.spmodelo = spmodelo;
    this.tvpredeterminada = tvpredeterminada;
    this.tvtitulo = tvtitulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImpresorasBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root stays detached until the caller
    // places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImpresorasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout's root rather than
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_impresoras, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImpresorasBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block leaves id set to the failed lookup and falls through to the
    // error path.
    missingId: {
      id = R.id.btnespaciosc;
      // findChildViewById searches below rootView only and yields null when no view has the ID.
      Button btnespaciosc = ViewBindings.findChildViewById(rootView, id);
      if (btnespaciosc == null) {
        break missingId;
      }

      id = R.id.btnselexionar;
      Button btnselexionar = ViewBindings.findChildViewById(rootView, id);
      if (btnselexionar == null) {
        break missingId;
      }

      id = R.id.btntestear;
      Button btntestear = ViewBindings.findChildViewById(rootView, id);
      if (btntestear == null) {
        break missingId;
      }

      id = R.id.imgregresar;
      ImageView imgregresar = ViewBindings.findChildViewById(rootView, id);
      if (imgregresar == null) {
        break missingId;
      }

      id = R.id.ivbuscar;
      ImageView ivbuscar = ViewBindings.findChildViewById(rootView, id);
      if (ivbuscar == null) {
        break missingId;
      }

      id = R.id.ivlogo;
      ImageView ivlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivlogo == null) {
        break missingId;
      }

      // Lookups follow field order, so if llactualizarlistado and tvtitulo were both absent, the
      // message would name llactualizarlistado.
      id = R.id.llactualizarlistado;
      LinearLayout llactualizarlistado = ViewBindings.findChildViewById(rootView, id);
      if (llactualizarlistado == null) {
        break missingId;
      }

      id = R.id.llback;
      LinearLayout llback = ViewBindings.findChildViewById(rootView, id);
      if (llback == null) {
        break missingId;
      }

      id = R.id.llbuscar;
      LinearLayout llbuscar = ViewBindings.findChildViewById(rootView, id);
      if (llbuscar == null) {
        break missingId;
      }

      id = R.id.lvimpresoras;
      ListView lvimpresoras = ViewBindings.findChildViewById(rootView, id);
      if (lvimpresoras == null) {
        break missingId;
      }

      id = R.id.spmodelo;
      Spinner spmodelo = ViewBindings.findChildViewById(rootView, id);
      if (spmodelo == null) {
        break missingId;
      }

      id = R.id.tvpredeterminada;
      TextView tvpredeterminada = ViewBindings.findChildViewById(rootView, id);
      if (tvpredeterminada == null) {
        break missingId;
      }

      id = R.id.tvtitulo;
      TextView tvtitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvtitulo == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout; otherwise a
      // ClassCastException is thrown here.
      return new ActivityImpresorasBinding((RelativeLayout) rootView, btnespaciosc,
          btnselexionar, btntestear, imgregresar, ivbuscar, ivlogo, llactualizarlistado, llback,
          llbuscar, lvimpresoras, spmodelo, tvpredeterminada, tvtitulo);
    }
    // Builds a readable resource name from the numeric ID for the exception message, for example
    // one ending in id/lvimpresoras.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
