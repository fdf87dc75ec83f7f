/*
 * Gives typed references to the views of the cobrar_dias layout: two buttons, an EditText and a
 * TextView. Both inflate overloads end in bind, which checks each view by id in a fixed order and
 * throws a NullPointerException naming the first missing one. Only after all checks pass is the
 * root cast to RelativeLayout and handed with the views to the private constructor.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

/**
 * Clase autogenerada para el enlace con el diseño cobrar_dias.xml
 */
public final class CobrarDiasBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Two buttons declared together; each is matched in bind to the R.id constant of the same
     * name.
     */
    @NonNull
    public final Button btnno, btnyes;

    /**
     * The binding stores no value from this field, so any number typed here must be read from the
     * view by the caller.
     */
    @NonNull
    public final EditText etcantidaddias;

    @NonNull
    public final TextView tvmesselexionado;

    // Constructor privado para inicializar las vistas
    private CobrarDiasBinding(@NonNull RelativeLayout rootView, @NonNull Button btnno,
                              @NonNull Button btnyes, @NonNull EditText etcantidaddias,
                              @NonNull TextView tvmesselexionado) {
        this.rootView = rootView;
        this.btnno = btnno;
        this.btnyes = btnyes;
        this.etcantidaddias = etcantidaddias;
        this.tvmesselexionado = tvmesselexionado;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CobrarDiasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CobrarDiasBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent lets the inflater give the root layout params, while false defers
        // attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.cobrar_dias, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this call throws before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CobrarDiasBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in field order and the first null ends bind; a layout lacking btnyes and
        // etcantidaddias reports only btnyes.
        Button btnno = ViewBindings.findChildViewById(rootView, R.id.btnno);
        if (btnno == null) {
            id = R.id.btnno;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        Button btnyes = ViewBindings.findChildViewById(rootView, R.id.btnyes);
        if (btnyes == null) {
            id = R.id.btnyes;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        EditText etcantidaddias = ViewBindings.findChildViewById(rootView, R.id.etcantidaddias);
        if (etcantidaddias == null) {
            id = R.id.etcantidaddias;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        TextView tvmesselexionado = ViewBindings.findChildViewById(rootView, R.id.tvmesselexionado);
        if (tvmesselexionado == null) {
            id = R.id.tvmesselexionado;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The RelativeLayout cast is reached only after all four checks pass, so a different root
        // type throws ClassCastException here.
        return new CobrarDiasBinding((RelativeLayout) rootView, btnno, btnyes, etcantidaddias, tvmesselexionado);
    }
}
