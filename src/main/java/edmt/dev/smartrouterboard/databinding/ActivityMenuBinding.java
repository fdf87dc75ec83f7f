/*
 * Exposes the fifteen child views of the activity_menu layout as typed fields next to its
 * RelativeLayout root: eight LinearLayouts, three ImageViews and four TextViews. inflate builds
 * the tree from that layout and passes it to bind. bind looks up each required id in a fixed order
 * and constructs the binding only after every lookup succeeds. Any absent id ends the lookups
 * early, and bind throws a NullPointerException naming it, so callers never receive a binding with
 * null fields.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class ActivityMenuBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up under this app's own R.id.empty like every other field, and just as required: bind
     * fails if the layout lacks it.
     */
    @NonNull
    public final LinearLayout empty;

    @NonNull
    public final ImageView imgactualizar;

    @NonNull
    public final ImageView imgnotificaciones;

    @NonNull
    public final ImageView ivlogo;

    @NonNull
    public final LinearLayout llbases;

    @NonNull
    public final LinearLayout lletiquetas;

    @NonNull
    public final LinearLayout llimpresora;

    @NonNull
    public final LinearLayout llordenes;

    @NonNull
    public final LinearLayout llrecibos;

    @NonNull
    public final LinearLayout llreportes;

    @NonNull
    public final LinearLayout llsalir;

    @NonNull
    public final TextView tvbase;

    @NonNull
    public final TextView tvfecha;

    @NonNull
    public final TextView tvnombre;

    @NonNull
    public final TextView tvsaludo;

    /**
     * Private so bind is the only entry point, which guarantees all sixteen arguments were found
     * before construction.
     */
    private ActivityMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout empty,
            @NonNull ImageView imgactualizar, @NonNull ImageView imgnotificaciones,
            @NonNull ImageView ivlogo, @NonNull LinearLayout llbases,
            @NonNull LinearLayout lletiquetas, @NonNull LinearLayout llimpresora,
            @NonNull LinearLayout llordenes, @NonNull LinearLayout llrecibos,
            @NonNull LinearLayout llreportes, @NonNull LinearLayout llsalir,
            @NonNull TextView tvbase, @NonNull TextView tvfecha, @NonNull TextView tvnombre,
            @NonNull TextView tvsaludo) {
        this.rootView = rootView;
        this.empty = empty;
        this.imgactualizar = imgactualizar;
        this.imgnotificaciones = imgnotificaciones;
        this.ivlogo = ivlogo;
        this.llbases = llbases;
        this.lletiquetas = lletiquetas;
        this.llimpresora = llimpresora;
        this.llordenes = llordenes;
        this.llrecibos = llrecibos;
        this.llreportes = llreportes;
        this.llsalir = llsalir;
        this.tvbase = tvbase;
        this.tvfecha = tvfecha;
        this.tvnombre = tvnombre;
        this.tvsaludo = tvsaludo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: no layout params are generated for the root and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. With attachToRoot true the inflater
        // would return the parent instead of the layout root, so attaching is done separately
        // here.
        View root = inflater.inflate(R.layout.activity_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block, leaving its id in id.
        int id;
        // Example: if the first nine lookups succeed but llreportes is missing, id equals
        // R.id.llreportes at the break. The last five lookups are skipped, and the exception names
        // llreportes.
        missingId: {
            id = R.id.empty;
            // findChildViewById searches beneath rootView. A view with this id of another type
            // makes the assignment throw ClassCastException, not the missing-view exception.
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.imgactualizar;
            ImageView imgactualizar = ViewBindings.findChildViewById(rootView, id);
            if (imgactualizar == null) {
                break missingId;
            }

            id = R.id.imgnotificaciones;
            ImageView imgnotificaciones = ViewBindings.findChildViewById(rootView, id);
            if (imgnotificaciones == null) {
                break missingId;
            }

            id = R.id.ivlogo;
            ImageView ivlogo = ViewBindings.findChildViewById(rootView, id);
            if (ivlogo == null) {
                break missingId;
            }

            id = R.id.llbases;
            LinearLayout llbases = ViewBindings.findChildViewById(rootView, id);
            if (llbases == null) {
                break missingId;
            }

            id = R.id.lletiquetas;
            LinearLayout lletiquetas = ViewBindings.findChildViewById(rootView, id);
            if (lletiquetas == null) {
                break missingId;
            }

            id = R.id.llimpresora;
            LinearLayout llimpresora = ViewBindings.findChildViewById(rootView, id);
            if (llimpresora == null) {
                break missingId;
            }

            id = R.id.llordenes;
            LinearLayout llordenes = ViewBindings.findChildViewById(rootView, id);
            if (llordenes == null) {
                break missingId;
            }

            id = R.id.llrecibos;
            LinearLayout llrecibos = ViewBindings.findChildViewById(rootView, id);
            if (llrecibos == null) {
                break missingId;
            }

            id = R.id.llreportes;
            LinearLayout llreportes = ViewBindings.findChildViewById(rootView, id);
            if (llreportes == null) {
                break missingId;
            }

            id = R.id.llsalir;
            LinearLayout llsalir = ViewBindings.findChildViewById(rootView, id);
            if (llsalir == null) {
                break missingId;
            }

            id = R.id.tvbase;
            // The four TextView lookups run last, so a layout missing both a LinearLayout and a
            // TextView reports the LinearLayout.
            TextView tvbase = ViewBindings.findChildViewById(rootView, id);
            if (tvbase == null) {
                break missingId;
            }

            id = R.id.tvfecha;
            TextView tvfecha = ViewBindings.findChildViewById(rootView, id);
            if (tvfecha == null) {
                break missingId;
            }

            id = R.id.tvnombre;
            TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
            if (tvnombre == null) {
                break missingId;
            }

            id = R.id.tvsaludo;
            TextView tvsaludo = ViewBindings.findChildViewById(rootView, id);
            if (tvsaludo == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups pass. The cast throws ClassCastException if
            // the layout root is not a RelativeLayout.
            return new ActivityMenuBinding((RelativeLayout) rootView, empty, imgactualizar,
                    imgnotificaciones, ivlogo, llbases, lletiquetas, llimpresora, llordenes,
                    llrecibos, llreportes, llsalir, tvbase, tvfecha, tvnombre, tvsaludo);
        }
        // Reached only through a break, so id holds the first missing id. getResourceName gives
        // its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
