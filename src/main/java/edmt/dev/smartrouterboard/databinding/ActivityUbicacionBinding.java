/*
 * Gives typed references to the four buttons of the activity_ubicacion layout. Both inflate
 * overloads end in bind, which looks the buttons up by id in order, throws a NullPointerException
 * naming the first missing one, and then casts the root to RelativeLayout before calling the
 * private constructor.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

/**
 * Holds view references only; it sets no listeners on the buttons, leaving that to callers.
 */
public final class ActivityUbicacionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnhibrido, btnnormal, btnsatelite, btnterreno;

    /**
     * Private, so only bind creates instances, after all four lookups have passed.
     */
    private ActivityUbicacionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnhibrido,
                                     @NonNull Button btnnormal, @NonNull Button btnsatelite, @NonNull Button btnterreno) {
        this.rootView = rootView;
        this.btnhibrido = btnhibrido;
        this.btnnormal = btnnormal;
        this.btnsatelite = btnsatelite;
        this.btnterreno = btnterreno;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUbicacionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUbicacionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params for the root; attaching, when asked, is done by addView
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ubicacion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUbicacionBinding bind(@NonNull View rootView) {
        // Identificación de botones en el layout
        int id;

        // If the layout lacks btnhibrido and btnterreno, only btnhibrido is named, because the
        // first failed check throws at once.
        Button btnhibrido = ViewBindings.findChildViewById(rootView, R.id.btnhibrido);
        if (btnhibrido == null){ id = R.id.btnhibrido;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))); }

        Button btnnormal = ViewBindings.findChildViewById(rootView, R.id.btnnormal);
        if (btnnormal == null) {id = R.id.btnnormal;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))); }

        Button btnsatelite = ViewBindings.findChildViewById(rootView, R.id.btnsatelite);
        if (btnsatelite == null) {id = R.id.btnsatelite;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))); }

        Button btnterreno = ViewBindings.findChildViewById(rootView, R.id.btnterreno);
        if (btnterreno == null) {id = R.id.btnterreno;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))); }

        // The RelativeLayout cast comes after all checks, so a wrong root type surfaces as
        // ClassCastException, not NullPointerException.
        return new ActivityUbicacionBinding((RelativeLayout) rootView, btnhibrido, btnnormal, btnsatelite, btnterreno);
    }
}
