/*
 * Binds the activity_etiquetas layout to 26 typed view fields plus its RelativeLayout root.
 * inflate builds the tree and hands it to bind, which finds each child by ID and passes the full
 * set to the private constructor. The views are three buttons, a pair of EditText inputs, a
 * CameraX PreviewView, a FrameLayout, five images, five linear layouts and nine text views. Screen
 * code reads the public final fields directly and uses getRoot as the content view. The object
 * exists only once every listed view is found; otherwise bind throws.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class ActivityEtiquetasBinding implements ViewBinding {
  /**
   * The root view of this binding. This will either be the root {@code View} of the included
   * layout, or when the include tag used the {@code merge} element, the {@code View} within the
   * {@code merge} tags.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor. None is null afterwards, because
   * bind refuses to build the object while any view is missing.
   */
  @NonNull
  public final Button btnFlash;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnprint;

  @NonNull
  public final FrameLayout flcontenedor;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final ImageView imgregresar;

  @NonNull
  public final ImageView ivbuscar;

  @NonNull
  public final ImageView ivlogo;

  @NonNull
  public final ImageView ivproducto;

  @NonNull
  public final LinearLayout llback;

  @NonNull
  public final LinearLayout llbuscar;

  @NonNull
  public final LinearLayout llprint;

  @NonNull
  public final LinearLayout llproducto;

  @NonNull
  public final LinearLayout llstart;

  /**
   * Preview surface type from the CameraX view library; it is looked up exactly like the plain
   * widgets.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * tecantidad and tecodigo are the EditText fields; reading or checking their text is left to the
   * code that uses this binding.
   */
  @NonNull
  public final EditText tecantidad;

  @NonNull
  public final EditText tecodigo;

  @NonNull
  public final TextView tvbarcode;

  @NonNull
  public final TextView tvcodigo;

  @NonNull
  public final TextView tvcp;

  @NonNull
  public final TextView tvdisponible;

  @NonNull
  public final TextView tvmarca;

  @NonNull
  public final TextView tvnobarcode;

  @NonNull
  public final TextView tvnombre;

  @NonNull
  public final TextView tvnp;

  @NonNull
  public final TextView tvtitulo;

  /**
   * Takes the root followed by the 26 child views in the same order bind finds them, and stores
   * each argument unchanged.
   */
  private ActivityEtiquetasBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFlash,
      @NonNull Button btnScan, @NonNull Button btnprint, @NonNull FrameLayout flcontenedor,
      @NonNull ImageView imgBarcode, @NonNull ImageView imgregresar, @NonNull ImageView ivbuscar,
      @NonNull ImageView ivlogo, @NonNull ImageView ivproducto, @NonNull LinearLayout llback,
      @NonNull LinearLayout llbuscar, @NonNull LinearLayout llprint,
      @NonNull LinearLayout llproducto, @NonNull LinearLayout llstart,
      @NonNull PreviewView previewView, @NonNull EditText tecantidad, @NonNull EditText tecodigo,
      @NonNull TextView tvbarcode, @NonNull TextView tvcodigo, @NonNull TextView tvcp,
      @NonNull TextView tvdisponible, @NonNull TextView tvmarca, @NonNull TextView tvnobarcode,
      @NonNull TextView tvnombre, @NonNull TextView tvnp, @NonNull TextView tvtitulo) {
    this.rootView = rootView;
    this.btnFlash = btnFlash;
    this.btnScan = btnScan;
    this.btnprint = btnprint;
    this.flcontenedor = flcontenedor;
    this.imgBarcode = imgBarcode;
    this.imgregresar = imgregresar;
    this.ivbuscar = ivbuscar;
    this.ivlogo = ivlogo;
    this.ivproducto = ivproducto;
    this.llback = llback;
    this.llbuscar = llbuscar;
    this.llprint = llprint;
    this.llproducto = llproducto;
    this.llstart = llstart;
    this.previewView = previewView;
    this.tecantidad = tecantidad;
    this.tecodigo = tecodigo;
    this.tvbarcode = tvbarcode;
    this.tvcodigo = tvcodigo;
    this.tvcp = tvcp;
    this.tvdisponible = tvdisponible;
    this.tvmarca = tvmarca;
    this.tvnobarcode = tvnobarcode;
    this.tvnombre = tvnombre;
    this.tvnp = tvnp;
    this.tvtitulo = tvtitulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast from the inflated root, typed narrowly so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityEtiquetasBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtiquetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, while a non-null parent still
    // lets the inflater derive layout parameters from it.
    View root = inflater.inflate(R.layout.activity_etiquetas, parent, false);
    if (attachToParent) {
      // Adding only after inflation means bind sees the root view, never the parent; parent must
      // be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEtiquetasBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block jumps past the return to the error lines, with id naming the view
    // that failed.
    missingId: {
      // Lookups run in field order, so if btnFlash and tvtitulo were both absent, only btnFlash
      // would appear in the message.
      id = R.id.btnFlash;
      Button btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnprint;
      Button btnprint = ViewBindings.findChildViewById(rootView, id);
      if (btnprint == null) {
        break missingId;
      }

      id = R.id.flcontenedor;
      FrameLayout flcontenedor = ViewBindings.findChildViewById(rootView, id);
      if (flcontenedor == null) {
        break missingId;
      }

      id = R.id.imgBarcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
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

      id = R.id.ivproducto;
      ImageView ivproducto = ViewBindings.findChildViewById(rootView, id);
      if (ivproducto == null) {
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

      id = R.id.llprint;
      LinearLayout llprint = ViewBindings.findChildViewById(rootView, id);
      if (llprint == null) {
        break missingId;
      }

      id = R.id.llproducto;
      LinearLayout llproducto = ViewBindings.findChildViewById(rootView, id);
      if (llproducto == null) {
        break missingId;
      }

      id = R.id.llstart;
      LinearLayout llstart = ViewBindings.findChildViewById(rootView, id);
      if (llstart == null) {
        break missingId;
      }

      id = R.id.previewView;
      // The lookup is generic and typed by the assigned variable, so a view with this ID but
      // another class fails with a ClassCastException rather than a null result.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tecantidad;
      EditText tecantidad = ViewBindings.findChildViewById(rootView, id);
      if (tecantidad == null) {
        break missingId;
      }

      id = R.id.tecodigo;
      EditText tecodigo = ViewBindings.findChildViewById(rootView, id);
      if (tecodigo == null) {
        break missingId;
      }

      id = R.id.tvbarcode;
      TextView tvbarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvbarcode == null) {
        break missingId;
      }

      id = R.id.tvcodigo;
      TextView tvcodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvcodigo == null) {
        break missingId;
      }

      id = R.id.tvcp;
      TextView tvcp = ViewBindings.findChildViewById(rootView, id);
      if (tvcp == null) {
        break missingId;
      }

      id = R.id.tvdisponible;
      TextView tvdisponible = ViewBindings.findChildViewById(rootView, id);
      if (tvdisponible == null) {
        break missingId;
      }

      id = R.id.tvmarca;
      TextView tvmarca = ViewBindings.findChildViewById(rootView, id);
      if (tvmarca == null) {
        break missingId;
      }

      id = R.id.tvnobarcode;
      TextView tvnobarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvnobarcode == null) {
        break missingId;
      }

      id = R.id.tvnombre;
      TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
      if (tvnombre == null) {
        break missingId;
      }

      id = R.id.tvnp;
      TextView tvnp = ViewBindings.findChildViewById(rootView, id);
      if (tvnp == null) {
        break missingId;
      }

      id = R.id.tvtitulo;
      TextView tvtitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvtitulo == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; another root type throws
      // here instead of reaching the constructor.
      return new ActivityEtiquetasBinding((RelativeLayout) rootView, btnFlash, btnScan, btnprint,
          flcontenedor, imgBarcode, imgregresar, ivbuscar, ivlogo, ivproducto, llback, llbuscar,
          llprint, llproducto, llstart, previewView, tecantidad, tecodigo, tvbarcode, tvcodigo,
          tvcp, tvdisponible, tvmarca, tvnobarcode, tvnombre, tvnp, tvtitulo);
    }
    // Converts the numeric ID into its package:type/name resource name for the exception text, for
    // example one ending in id/tvtitulo.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws a NullPointerException instead of returning null, so callers never receive
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
