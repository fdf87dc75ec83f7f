/*
 * Holds typed references to the views of the activity_login layout, so callers can reach each one
 * without their own id lookups. Both inflate methods build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id in a fixed order and calls the private
 * constructor only after all twelve are found. If any child is absent, bind throws a
 * NullPointerException naming the first missing id rather than returning a partly filled object.
 * getRoot returns the root, which bind casts to RelativeLayout.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import edmt.dev.smartrouterboard.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot as the
     * ViewBinding contract requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The public child fields are final and set once by the constructor from lookups that bind has
     * already checked, so none is null for the life of the binding.
     */
    @NonNull
    public final Button btnlogin;

    @NonNull
    public final CheckBox cbrecordar;

    @NonNull
    public final EditText etclave;

    @NonNull
    public final EditText etusuario;

    @NonNull
    public final ImageView imgfacebook;

    @NonNull
    public final ImageView imginstagram;

    @NonNull
    public final ImageView imgwebsite;

    @NonNull
    public final ImageView ivconexion;

    @NonNull
    public final ImageView ivlogo;

    @NonNull
    public final LinearLayout lllinks;

    @NonNull
    public final TextInputLayout tilclave;

    @NonNull
    public final TextView tvconexion;

    /**
     * Private so that bind is the only way to create an instance, which ensures every argument
     * passed its null check first.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnlogin,
            @NonNull CheckBox cbrecordar, @NonNull EditText etclave, @NonNull EditText etusuario,
            @NonNull ImageView imgfacebook, @NonNull ImageView imginstagram,
            @NonNull ImageView imgwebsite, @NonNull ImageView ivconexion, @NonNull ImageView ivlogo,
            @NonNull LinearLayout lllinks, @NonNull TextInputLayout tilclave,
            @NonNull TextView tvconexion) {
        this.rootView = rootView;
        this.btnlogin = btnlogin;
        this.cbrecordar = cbrecordar;
        this.etclave = etclave;
        this.etusuario = etusuario;
        this.imgfacebook = imgfacebook;
        this.imginstagram = imginstagram;
        this.imgwebsite = imgwebsite;
        this.ivconexion = ivconexion;
        this.ivlogo = ivlogo;
        this.lllinks = lllinks;
        this.tilclave = tilclave;
        this.tvconexion = tvconexion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root.
        // attachToRoot stays false because the inflater would otherwise return the parent, and
        // bind must receive the inflated root itself.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block, leaving its id in id.
        int id;
        // Example: if btnlogin and cbrecordar are found but etclave is not, id equals R.id.etclave
        // at the break. The nine later lookups are skipped, and the message ends with that id's
        // resource name.
        missingId: {
            id = R.id.btnlogin;
            // findChildViewById searches beneath rootView. If a view with this id exists but is
            // not a Button, the assignment throws ClassCastException instead of taking the
            // missing-view path.
            Button btnlogin = ViewBindings.findChildViewById(rootView, id);
            if (btnlogin == null) {
                break missingId;
            }

            id = R.id.cbrecordar;
            CheckBox cbrecordar = ViewBindings.findChildViewById(rootView, id);
            if (cbrecordar == null) {
                break missingId;
            }

            id = R.id.etclave;
            EditText etclave = ViewBindings.findChildViewById(rootView, id);
            if (etclave == null) {
                break missingId;
            }

            id = R.id.etusuario;
            EditText etusuario = ViewBindings.findChildViewById(rootView, id);
            if (etusuario == null) {
                break missingId;
            }

            id = R.id.imgfacebook;
            ImageView imgfacebook = ViewBindings.findChildViewById(rootView, id);
            if (imgfacebook == null) {
                break missingId;
            }

            id = R.id.imginstagram;
            ImageView imginstagram = ViewBindings.findChildViewById(rootView, id);
            if (imginstagram == null) {
                break missingId;
            }

            id = R.id.imgwebsite;
            ImageView imgwebsite = ViewBindings.findChildViewById(rootView, id);
            if (imgwebsite == null) {
                break missingId;
            }

            id = R.id.ivconexion;
            ImageView ivconexion = ViewBindings.findChildViewById(rootView, id);
            if (ivconexion == null) {
                break missingId;
            }

            id = R.id.ivlogo;
            ImageView ivlogo = ViewBindings.findChildViewById(rootView, id);
            if (ivlogo == null) {
                break missingId;
            }

            id = R.id.lllinks;
            LinearLayout lllinks = ViewBindings.findChildViewById(rootView, id);
            if (lllinks == null) {
                break missingId;
            }

            id = R.id.tilclave;
            TextInputLayout tilclave = ViewBindings.findChildViewById(rootView, id);
            if (tilclave == null) {
                break missingId;
            }

            id = R.id.tvconexion;
            TextView tvconexion = ViewBindings.findChildViewById(rootView, id);
            if (tvconexion == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The cast requires the layout root to
            // be a RelativeLayout, otherwise it throws ClassCastException.
            return new ActivityLoginBinding((RelativeLayout) rootView, btnlogin, cbrecordar,
                    etclave, etusuario, imgfacebook, imginstagram, imgwebsite, ivconexion, ivlogo,
                    lllinks, tilclave, tvconexion);
        }
        // Reached only through a break, so id holds the first failed id. getResourceName turns it
        // into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
