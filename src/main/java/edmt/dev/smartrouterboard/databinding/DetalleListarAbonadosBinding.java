/*
 * Gives typed references to the four TextViews of the detalle_listar_abonados layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which finds each TextView by id in a
 * fixed order, throws a NullPointerException with the resource name of the first one missing, and
 * then casts the root and calls the private constructor. Because only bind creates instances,
 * every binding holds all four views.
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

public final class DetalleListarAbonadosBinding implements ViewBinding {
    /**
     * Typed LinearLayout, matching the cast in bind; getRoot returns it without a further cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * All four fields are TextViews matched by name to R.id constants in bind; the binding holds
     * no text of its own.
     */
    @NonNull
    public final TextView tvidabonado, tvmontoabonado, tvnombreabonado, tvpoblacionabonado;

    /**
     * Private, so the null checks in bind cannot be bypassed.
     */
    private DetalleListarAbonadosBinding(@NonNull LinearLayout rootView, @NonNull TextView tvidabonado,
                                         @NonNull TextView tvmontoabonado, @NonNull TextView tvnombreabonado,
                                         @NonNull TextView tvpoblacionabonado) {
        this.rootView = rootView;
        this.tvidabonado = tvidabonado;
        this.tvmontoabonado = tvmontoabonado;
        this.tvnombreabonado = tvnombreabonado;
        this.tvpoblacionabonado = tvpoblacionabonado;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetalleListarAbonadosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetalleListarAbonadosBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; passing false keeps attaching under the
        // control of the flag below.
        View root = inflater.inflate(R.layout.detalle_listar_abonados, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; otherwise this throws before
            // bind is reached.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view is reported while the root is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static DetalleListarAbonadosBinding bind(@NonNull View rootView) {
        // Identificador de la vista que falta
        int id;

        // ID del abonado
        TextView tvidabonado = ViewBindings.findChildViewById(rootView, R.id.tvidabonado);
        // The first failed check throws at once; if tvidabonado and tvnombreabonado are both
        // absent, the message names only tvidabonado, as its full package:type/entry name from
        // getResourceName.
        if (tvidabonado == null) {
            id = R.id.tvidabonado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Monto del abonado
        TextView tvmontoabonado = ViewBindings.findChildViewById(rootView, R.id.tvmontoabonado);
        if (tvmontoabonado == null) {
            id = R.id.tvmontoabonado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Nombre del abonado
        TextView tvnombreabonado = ViewBindings.findChildViewById(rootView, R.id.tvnombreabonado);
        if (tvnombreabonado == null) {
            id = R.id.tvnombreabonado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Población del abonado
        TextView tvpoblacionabonado = ViewBindings.findChildViewById(rootView, R.id.tvpoblacionabonado);
        // Last check; a view with this id but not a TextView fails the generic assignment with a
        // ClassCastException instead of reaching this test.
        if (tvpoblacionabonado == null) {
            id = R.id.tvpoblacionabonado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Retorno del binding con todos los elementos encontrados
        return new DetalleListarAbonadosBinding((LinearLayout) rootView, tvidabonado, tvmontoabonado, tvnombreabonado, tvpoblacionabonado);
    }
}
