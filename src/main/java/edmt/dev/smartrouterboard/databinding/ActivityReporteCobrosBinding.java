/*
 * Gives typed references to the views of the activity_reporte_cobros layout. Both inflate
 * overloads inflate that layout and end in bind, which looks up 13 required child views in a fixed
 * order and throws a NullPointerException naming the first missing id. The root is cast to
 * RelativeLayout only after every lookup succeeds, then the private constructor stores all
 * references, so an existing instance never holds a null view.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

/**
 * Holds only view references and keeps no data of its own, so every read of the list or text views
 * goes straight to the live widgets.
 */
public final class ActivityReporteCobrosBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot; its RelativeLayout type relies on the cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * FrameLayout found by R.id.flconemedorfecha; the field name must stay identical to the layout
     * id for the lookup in bind to match.
     */
    @NonNull
    public final FrameLayout flconemedorfecha;

    @NonNull
    public final ImageView imgregresar, ivbuscar, ivlogo;

    @NonNull
    public final LinearLayout llactualizarreporte, llback, llbuscar;

    /**
     * The only ListView in this binding; the binding attaches no adapter, so filling it is left to
     * the caller.
     */
    @NonNull
    public final ListView lvcomprobantescobro;

    /**
     * Five TextViews in one declaration; their lookup order in bind follows the constructor
     * parameters, not this line.
     */
    @NonNull
    public final TextView tvfechafinal, tvfechainicial, tvreciboscobro, tvtitulo, tvtotalcobro;

    /**
     * Private, so bind is the only way to build an instance and the null checks cannot be skipped.
     */
    private ActivityReporteCobrosBinding(@NonNull RelativeLayout rootView,
                                         @NonNull FrameLayout flconemedorfecha,
                                         @NonNull ImageView imgregresar,
                                         @NonNull ImageView ivbuscar,
                                         @NonNull ImageView ivlogo,
                                         @NonNull LinearLayout llactualizarreporte,
                                         @NonNull LinearLayout llback,
                                         @NonNull LinearLayout llbuscar,
                                         @NonNull ListView lvcomprobantescobro,
                                         @NonNull TextView tvfechafinal,
                                         @NonNull TextView tvfechainicial,
                                         @NonNull TextView tvreciboscobro,
                                         @NonNull TextView tvtitulo,
                                         @NonNull TextView tvtotalcobro) {
        // Plain reference copies with no validation here, since bind has already rejected any
        // null.
        this.rootView = rootView;
        this.flconemedorfecha = flconemedorfecha;
        this.imgregresar = imgregresar;
        this.ivbuscar = ivbuscar;
        this.ivlogo = ivlogo;
        this.llactualizarreporte = llactualizarreporte;
        this.llback = llback;
        this.llbuscar = llbuscar;
        this.lvcomprobantescobro = lvcomprobantescobro;
        this.tvfechafinal = tvfechafinal;
        this.tvfechainicial = tvfechainicial;
        this.tvreciboscobro = tvreciboscobro;
        this.tvtitulo = tvtitulo;
        this.tvtotalcobro = tvtotalcobro;
    }

    /**
     * Narrows ViewBinding.getRoot to RelativeLayout so callers need no cast.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityReporteCobrosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReporteCobrosBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root; false
        // stops the inflater itself from attaching.
        View root = inflater.inflate(R.layout.activity_reporte_cobros, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; with attachToParent true and parent null this
            // line throws before bind runs.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view is reported with the root already inside
        // parent.
        return bind(root);
    }

    /**
     * Checks run in declaration order and stop at the first null; for instance, if both ivlogo and
     * tvtotalcobro are absent, only ivlogo appears in the message.
     */
    @NonNull
    public static ActivityReporteCobrosBinding bind(@NonNull View rootView) {
        // Set only just before a throw, to carry the failing id into the message.
        int id;
        FrameLayout flconemedorfecha = ViewBindings.findChildViewById(rootView, R.id.flconemedorfecha);
        if (flconemedorfecha == null) {
            id = R.id.flconemedorfecha;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView imgregresar = ViewBindings.findChildViewById(rootView, R.id.imgregresar);
        if (imgregresar == null) {
            id = R.id.imgregresar;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivbuscar = ViewBindings.findChildViewById(rootView, R.id.ivbuscar);
        if (ivbuscar == null) {
            id = R.id.ivbuscar;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView ivlogo = ViewBindings.findChildViewById(rootView, R.id.ivlogo);
        if (ivlogo == null) {
            id = R.id.ivlogo;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llactualizarreporte = ViewBindings.findChildViewById(rootView, R.id.llactualizarreporte);
        if (llactualizarreporte == null) {
            id = R.id.llactualizarreporte;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llback = ViewBindings.findChildViewById(rootView, R.id.llback);
        if (llback == null) {
            id = R.id.llback;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout llbuscar = ViewBindings.findChildViewById(rootView, R.id.llbuscar);
        if (llbuscar == null) {
            id = R.id.llbuscar;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // A view with this id but of another class fails the generic assignment with a
        // ClassCastException, not the null check.
        ListView lvcomprobantescobro = ViewBindings.findChildViewById(rootView, R.id.lvcomprobantescobro);
        if (lvcomprobantescobro == null) {
            id = R.id.lvcomprobantescobro;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView tvfechafinal = ViewBindings.findChildViewById(rootView, R.id.tvfechafinal);
        if (tvfechafinal == null) {
            id = R.id.tvfechafinal;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView tvfechainicial = ViewBindings.findChildViewById(rootView, R.id.tvfechainicial);
        if (tvfechainicial == null) {
            id = R.id.tvfechainicial;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView tvreciboscobro = ViewBindings.findChildViewById(rootView, R.id.tvreciboscobro);
        if (tvreciboscobro == null) {
            id = R.id.tvreciboscobro;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView tvtitulo = ViewBindings.findChildViewById(rootView, R.id.tvtitulo);
        if (tvtitulo == null) {
            id = R.id.tvtitulo;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Last lookup; passing it is the only way to reach the constructor call below.
        TextView tvtotalcobro = ViewBindings.findChildViewById(rootView, R.id.tvtotalcobro);
        if (tvtotalcobro == null) {
            id = R.id.tvtotalcobro;
            throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast happens only here, so a root that is not a RelativeLayout throws
        // ClassCastException even when every child view was found.
        return new ActivityReporteCobrosBinding((RelativeLayout) rootView, flconemedorfecha,
            imgregresar, ivbuscar, ivlogo, llactualizarreporte, llback, llbuscar,
            lvcomprobantescobro, tvfechafinal, tvfechainicial, tvreciboscobro, tvtitulo,
            tvtotalcobro);
    }
}
