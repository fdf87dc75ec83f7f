/*
 * Gives typed references to the views of the activity_recibos layout, so callers never look views
 * up by id themselves. Both inflate overloads end in bind, which finds 24 required child views by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find. Only
 * when every lookup succeeds does bind cast the root to RelativeLayout and pass all views to the
 * private constructor, so any instance that exists holds a non-null reference for each field.
 * getRoot hands that same root back to the caller.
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

/**
 * Clase autogenerada para el enlace con el diseño activity_recibos.xml
 * Se utiliza para acceder a las vistas sin usar findViewById
 */
public final class ActivityRecibosBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, kept private and reached only through getRoot; it is typed
     * RelativeLayout because bind casts the root to that class before constructing.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flcontenedor;

    /**
     * Seven ImageViews declared in one statement; each is matched in bind to the R.id constant of
     * the same name, so renaming a field without its layout id breaks that match.
     */
    @NonNull
    public final ImageView imgregresar, ivbuscar, ivestado, ivguardar,
            ivimprimir, ivlogo, ivubicacion;

    /**
     * Seven LinearLayouts, found and checked the same way as the views above; declaring them
     * together does not change their lookup order, which follows bind.
     */
    @NonNull
    public final LinearLayout llback, llbuscar, llestadointernet, llfragments,
            llguardar, llimprimir, llubicacion;

    /**
     * Material TabLayout found by R.id.tabLayout; the binding only holds the reference and sets up
     * nothing on it.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The only editable view here; the binding keeps no copy of its text, so callers read and
     * write it through this reference.
     */
    @NonNull
    public final EditText tecodigo;

    @NonNull
    public final TextView tvaccion, tvestado, tvnombre, tvpoblacion, tvservicio, tvtitulo;

    /**
     * ViewPager2 reference; like every field it is looked up last-to-first in no special way,
     * being simply the final check in bind.
     */
    @NonNull
    public final ViewPager2 viewPager2;

    // Constructor de la clase con todas las vistas requeridas
    private ActivityRecibosBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flcontenedor,
                                   @NonNull ImageView imgregresar, @NonNull ImageView ivbuscar,
                                   @NonNull ImageView ivestado, @NonNull ImageView ivguardar,
                                   @NonNull ImageView ivimprimir, @NonNull ImageView ivlogo,
                                   @NonNull ImageView ivubicacion, @NonNull LinearLayout llback,
                                   @NonNull LinearLayout llbuscar, @NonNull LinearLayout llestadointernet,
                                   @NonNull LinearLayout llfragments, @NonNull LinearLayout llguardar,
                                   @NonNull LinearLayout llimprimir, @NonNull LinearLayout llubicacion,
                                   @NonNull TabLayout tabLayout, @NonNull EditText tecodigo,
                                   @NonNull TextView tvaccion, @NonNull TextView tvestado,
                                   @NonNull TextView tvnombre, @NonNull TextView tvpoblacion,
                                   @NonNull TextView tvservicio, @NonNull TextView tvtitulo,
                                   @NonNull ViewPager2 viewPager2) {
        // The constructor only copies references: no inflating, searching or checking happens
        // here, because it is private and bind is its only caller.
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

    /**
     * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get
     * the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): with no parent the root gets no layout params
     * from a container and is attached nowhere, leaving its placement to the caller.
     */
    @NonNull
    public static ActivityRecibosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecibosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from the parent's
        // type, while false keeps the inflater from attaching it; attaching, when requested, is
        // done separately below.
        View root = inflater.inflate(R.layout.activity_recibos, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent set to true needs a non-null parent, otherwise this
            // call throws a NullPointerException before bind runs.
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Every lookup goes through ViewBindings.findChildViewById, which searches the descendants of
     * rootView, and the checks run top to bottom, so only the first missing id is reported; for
     * example, a layout lacking both ivestado and tvtitulo throws for ivestado, with a message
     * ending in id/ivestado.
     */
    @NonNull
    public static ActivityRecibosBinding bind(@NonNull View rootView) {
        // id is assigned only on a failing path, just before the throw, and used only to build the
        // message; on success it is never set.
        int id;
        // findChildViewById is generic, so a view with this id but another class fails this
        // assignment with a ClassCastException rather than reaching the null check.
        FrameLayout flcontenedor = ViewBindings.findChildViewById(rootView, R.id.flcontenedor);
        if (flcontenedor == null) {
            id = R.id.flcontenedor;
            // getResourceName turns the numeric id into its full package:type/entry name, making
            // the message readable instead of showing a bare integer.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView imgregresar = ViewBindings.findChildViewById(rootView, R.id.imgregresar);
        if (imgregresar == null) {
            id = R.id.imgregresar;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivbuscar = ViewBindings.findChildViewById(rootView, R.id.ivbuscar);
        if (ivbuscar == null) {
            id = R.id.ivbuscar;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivestado = ViewBindings.findChildViewById(rootView, R.id.ivestado);
        if (ivestado == null) {
            id = R.id.ivestado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivguardar = ViewBindings.findChildViewById(rootView, R.id.ivguardar);
        if (ivguardar == null) {
            id = R.id.ivguardar;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivimprimir = ViewBindings.findChildViewById(rootView, R.id.ivimprimir);
        if (ivimprimir == null) {
            id = R.id.ivimprimir;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivlogo = ViewBindings.findChildViewById(rootView, R.id.ivlogo);
        if (ivlogo == null) {
            id = R.id.ivlogo;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivubicacion = ViewBindings.findChildViewById(rootView, R.id.ivubicacion);
        if (ivubicacion == null) {
            id = R.id.ivubicacion;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llback = ViewBindings.findChildViewById(rootView, R.id.llback);
        if (llback == null) {
            id = R.id.llback;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llbuscar = ViewBindings.findChildViewById(rootView, R.id.llbuscar);
        if (llbuscar == null) {
            id = R.id.llbuscar;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llestadointernet = ViewBindings.findChildViewById(rootView, R.id.llestadointernet);
        if (llestadointernet == null) {
            id = R.id.llestadointernet;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llfragments = ViewBindings.findChildViewById(rootView, R.id.llfragments);
        if (llfragments == null) {
            id = R.id.llfragments;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llguardar = ViewBindings.findChildViewById(rootView, R.id.llguardar);
        if (llguardar == null) {
            id = R.id.llguardar;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // From here on the checks are written compactly but behave the same: look up, test for
        // null, throw with the resource name.
        LinearLayout llimprimir = ViewBindings.findChildViewById(rootView, R.id.llimprimir);
        if (llimprimir == null) {id = R.id.llimprimir;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        LinearLayout llubicacion = ViewBindings.findChildViewById(rootView, R.id.llubicacion);
        if (llubicacion == null) {id = R.id.llubicacion;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        if (tabLayout == null) {id = R.id.tabLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        EditText tecodigo = ViewBindings.findChildViewById(rootView, R.id.tecodigo);
        if (tecodigo == null) {id = R.id.tecodigo;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TextView tvaccion = ViewBindings.findChildViewById(rootView, R.id.tvaccion);
        if (tvaccion == null) {id = R.id.tvaccion;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TextView tvestado = ViewBindings.findChildViewById(rootView, R.id.tvestado);
        if (tvestado == null) {id = R.id.tvestado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TextView tvnombre = ViewBindings.findChildViewById(rootView, R.id.tvnombre);
        if (tvnombre == null) {id = R.id.tvnombre;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TextView tvpoblacion = ViewBindings.findChildViewById(rootView, R.id.tvpoblacion);
        if (tvpoblacion == null) {id = R.id.tvpoblacion;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TextView tvservicio = ViewBindings.findChildViewById(rootView, R.id.tvservicio);
        if (tvservicio == null) {id = R.id.tvservicio;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        TextView tvtitulo = ViewBindings.findChildViewById(rootView, R.id.tvtitulo);
        if (tvtitulo == null) {id = R.id.tvtitulo;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        // Last check; passing it leads to the constructor call, where a root that is not a
        // RelativeLayout throws ClassCastException even though every child was found.
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.viewPager2);
        if (viewPager2 == null) {id = R.id.viewPager2;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));}

        // Si todas las vistas están presentes
        return new ActivityRecibosBinding((RelativeLayout) rootView, flcontenedor, imgregresar, ivbuscar, ivestado, ivguardar, ivimprimir, ivlogo, ivubicacion, llback, llbuscar, llestadointernet, llfragments, llguardar, llimprimir, llubicacion, tabLayout, tecodigo, tvaccion, tvestado, tvnombre, tvpoblacion, tvservicio, tvtitulo, viewPager2);
    }
}
