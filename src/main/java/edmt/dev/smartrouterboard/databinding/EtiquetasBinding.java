/*
 * Resolves the etiquetas layout into one holder whose 24 final fields point at its children under
 * a RelativeLayout root. These are a FrameLayout, seven ImageViews, seven LinearLayouts, a
 * material TabLayout, an EditText, six TextViews and a ViewPager2. Either inflate overload builds
 * the tree and hands it to bind, which can also wrap a tree inflated elsewhere. bind searches the
 * ids one by one in field declaration order and throws on the first one absent, so a returned
 * holder has every field set. The holder only stores references and sets up no tabs, pages or
 * listeners on these views.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import edmt.dev.smartrouterboard.R;

public final class EtiquetasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Checked first in bind, so a layout missing several views reports this one before any other.
   */
  @NonNull
  public final FrameLayout flcontenedor;

  @NonNull
  public final ImageView imgregresar;

  @NonNull
  public final ImageView ivbuscar;

  @NonNull
  public final ImageView ivestado;

  @NonNull
  public final ImageView ivguardar;

  @NonNull
  public final ImageView ivimprimir;

  @NonNull
  public final ImageView ivlogo;

  @NonNull
  public final ImageView ivubicacion;

  @NonNull
  public final LinearLayout llback;

  @NonNull
  public final LinearLayout llbuscar;

  @NonNull
  public final LinearLayout llestadointernet;

  @NonNull
  public final LinearLayout llfragments;

  @NonNull
  public final LinearLayout llguardar;

  @NonNull
  public final LinearLayout llimprimir;

  @NonNull
  public final LinearLayout llubicacion;

  /**
   * Comes from the material components library rather than the platform widgets, so the view under
   * this id must be that class or the typed assignment in bind throws.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as EditText, so the view under this id must be one; it is the only editable widget among
   * these fields.
   */
  @NonNull
  public final EditText tecodigo;

  @NonNull
  public final TextView tvaccion;

  @NonNull
  public final TextView tvestado;

  @NonNull
  public final TextView tvnombre;

  @NonNull
  public final TextView tvpoblacion;

  @NonNull
  public final TextView tvservicio;

  @NonNull
  public final TextView tvtitulo;

  /**
   * An androidx ViewPager2; its id is the last one checked in bind.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Argument order matches the call in bind. Seven ImageView and seven LinearLayout parameters sit
   * next to each other, so a swap would still compile and wire the wrong views.
   */
  private EtiquetasBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flcontenedor,
      @NonNull ImageView imgregresar, @NonNull ImageView ivbuscar, @NonNull ImageView ivestado,
      @NonNull ImageView ivguardar, @NonNull ImageView ivimprimir, @NonNull ImageView ivlogo,
      @NonNull ImageView ivubicacion, @NonNull LinearLayout llback, @NonNull LinearLayout llbuscar,
      @NonNull LinearLayout llestadointernet, @NonNull LinearLayout llfragments,
      @NonNull LinearLayout llguardar, @NonNull LinearLayout llimprimir,
      @NonNull LinearLayout llubicacion, @NonNull TabLayout tabLayout, @NonNull EditText tecodigo,
      @NonNull TextView tvaccion, @NonNull TextView tvestado, @NonNull TextView tvnombre,
      @NonNull TextView tvpoblacion, @NonNull TextView tvservicio, @NonNull TextView tvtitulo,
      @NonNull ViewPager2 viewPager2) {
    // Each field is assigned once here and never reassigned, so a holder keeps pointing at the
    // same views for its whole life.
    this.rootView = rootView;
    this.flcontenedor = flcontenedor;
    this.imgregresar = imgregresar;
    this.ivbuscar = ivbuscar;
    this.ivestado = ivestado;
    this.ivguardar = ivguardar;
    this.ivimprimir = ivimprimir;
    this.ivlogo = ivlogo;
    this.ivubicacion = ivubicacion;
    this.llback = llback;
    this.llbuscar = llbuscar;
    this.llestadointernet = llestadointernet;
    this.llfragments = llfragments;
    this.llguardar = llguardar;
    this.llimprimir = llimprimir;
    this.llubicacion = llubicacion;
    this.tabLayout = tabLayout;
    this.tecodigo = tecodigo;
    this.tvaccion = tvaccion;
    this.tvestado = tvestado;
    this.tvnombre = tvnombre;
    this.tvpoblacion = tvpoblacion;
    this.tvservicio = tvservicio;
    this.tvtitulo = tvtitulo;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view passed to bind; every field of the holder was found beneath it.
    return rootView;
  }

  @NonNull
  public static EtiquetasBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false: the root comes back detached,
    // with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the RelativeLayout root that bind expects.
    // When attachToParent is true the root is added to parent here, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.etiquetas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetasBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Every check sets id first, so after any break id identifies the failing view. The return at
    // the end of the block is the only way past the throw.
    missingId: {
      id = R.id.flcontenedor;
      FrameLayout flcontenedor = ViewBindings.findChildViewById(rootView, id);
      if (flcontenedor == null) {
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

      id = R.id.ivestado;
      ImageView ivestado = ViewBindings.findChildViewById(rootView, id);
      if (ivestado == null) {
        break missingId;
      }

      id = R.id.ivguardar;
      ImageView ivguardar = ViewBindings.findChildViewById(rootView, id);
      if (ivguardar == null) {
        break missingId;
      }

      id = R.id.ivimprimir;
      ImageView ivimprimir = ViewBindings.findChildViewById(rootView, id);
      if (ivimprimir == null) {
        break missingId;
      }

      id = R.id.ivlogo;
      ImageView ivlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivlogo == null) {
        break missingId;
      }

      id = R.id.ivubicacion;
      ImageView ivubicacion = ViewBindings.findChildViewById(rootView, id);
      if (ivubicacion == null) {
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

      id = R.id.llestadointernet;
      LinearLayout llestadointernet = ViewBindings.findChildViewById(rootView, id);
      if (llestadointernet == null) {
        break missingId;
      }

      id = R.id.llfragments;
      LinearLayout llfragments = ViewBindings.findChildViewById(rootView, id);
      if (llfragments == null) {
        break missingId;
      }

      id = R.id.llguardar;
      LinearLayout llguardar = ViewBindings.findChildViewById(rootView, id);
      if (llguardar == null) {
        break missingId;
      }

      id = R.id.llimprimir;
      LinearLayout llimprimir = ViewBindings.findChildViewById(rootView, id);
      if (llimprimir == null) {
        break missingId;
      }

      id = R.id.llubicacion;
      LinearLayout llubicacion = ViewBindings.findChildViewById(rootView, id);
      if (llubicacion == null) {
        break missingId;
      }

      // A view with this id that is not a TabLayout makes the assignment throw ClassCastException
      // rather than reach the missing-id error.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tecodigo;
      EditText tecodigo = ViewBindings.findChildViewById(rootView, id);
      if (tecodigo == null) {
        break missingId;
      }

      id = R.id.tvaccion;
      TextView tvaccion = ViewBindings.findChildViewById(rootView, id);
      if (tvaccion == null) {
        break missingId;
      }

      id = R.id.tvestado;
      TextView tvestado = ViewBindings.findChildViewById(rootView, id);
      if (tvestado == null) {
        break missingId;
      }

      id = R.id.tvnombre;
      TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
      if (tvnombre == null) {
        break missingId;
      }

      id = R.id.tvpoblacion;
      TextView tvpoblacion = ViewBindings.findChildViewById(rootView, id);
      if (tvpoblacion == null) {
        break missingId;
      }

      id = R.id.tvservicio;
      TextView tvservicio = ViewBindings.findChildViewById(rootView, id);
      if (tvservicio == null) {
        break missingId;
      }

      id = R.id.tvtitulo;
      TextView tvtitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvtitulo == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned non-null; the root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new EtiquetasBinding((RelativeLayout) rootView, flcontenedor, imgregresar, ivbuscar,
          ivestado, ivguardar, ivimprimir, ivlogo, ivubicacion, llback, llbuscar, llestadointernet,
          llfragments, llguardar, llimprimir, llubicacion, tabLayout, tecodigo, tvaccion, tvestado,
          tvnombre, tvpoblacion, tvservicio, tvtitulo, viewPager2);
    }
    // If every view through llfragments is found but llguardar is absent, the remaining eleven ids
    // are never searched and the message ends with the resource name of llguardar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
