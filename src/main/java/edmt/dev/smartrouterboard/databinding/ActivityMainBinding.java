/*
 * Gives typed access to the seven child views of the activity_main layout along with its
 * RelativeLayout root. Either inflate method creates the tree from that layout and passes the root
 * to bind. bind searches for each child id in declaration order and calls the private constructor
 * only once every one is found. A missing child stops the search, and bind throws a
 * NullPointerException carrying that child's resource name.
 */
package edmt.dev.smartrouterboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import edmt.dev.smartrouterboard.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Assigned only by the constructor with values bind has checked, so these fields stay non-null
     * for the life of the binding.
     */
    @NonNull
    public final Button btnsallir;

    @NonNull
    public final Button btnverificar;

    @NonNull
    public final ImageView imglogo;

    @NonNull
    public final ImageView ivconexion;

    @NonNull
    public final LinearLayout llbotones;

    @NonNull
    public final LinearLayout lloutofline;

    @NonNull
    public final TextView tvversion;

    /**
     * Private, so every instance comes from bind after all seven lookups succeeded.
     */
    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnsallir,
            @NonNull Button btnverificar, @NonNull ImageView imglogo,
            @NonNull ImageView ivconexion, @NonNull LinearLayout llbotones,
            @NonNull LinearLayout lloutofline, @NonNull TextView tvversion) {
        this.rootView = rootView;
        this.btnsallir = btnsallir;
        this.btnverificar = btnverificar;
        this.imglogo = imglogo;
        this.ivconexion = ivconexion;
        this.llbotones = llbotones;
        this.lloutofline = lloutofline;
        this.tvversion = tvversion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no layout params are generated for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false because the inflater would otherwise return the parent.
        // Attaching is done by hand so root stays the inflated layout that bind needs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block, leaving its id in id.
        int id;
        // Example: with btnsallir and btnverificar present but imglogo absent, the third lookup
        // breaks out with id equal to R.id.imglogo. The four later lookups never run.
        missingId: {
            id = R.id.btnsallir;
            Button btnsallir = ViewBindings.findChildViewById(rootView, id);
            if (btnsallir == null) {
                break missingId;
            }

            id = R.id.btnverificar;
            Button btnverificar = ViewBindings.findChildViewById(rootView, id);
            if (btnverificar == null) {
                break missingId;
            }

            id = R.id.imglogo;
            ImageView imglogo = ViewBindings.findChildViewById(rootView, id);
            if (imglogo == null) {
                break missingId;
            }

            id = R.id.ivconexion;
            ImageView ivconexion = ViewBindings.findChildViewById(rootView, id);
            if (ivconexion == null) {
                break missingId;
            }

            id = R.id.llbotones;
            // A view found under this id that is not a LinearLayout makes this assignment throw
            // ClassCastException rather than reach the missing-view path.
            LinearLayout llbotones = ViewBindings.findChildViewById(rootView, id);
            if (llbotones == null) {
                break missingId;
            }

            id = R.id.lloutofline;
            LinearLayout lloutofline = ViewBindings.findChildViewById(rootView, id);
            if (lloutofline == null) {
                break missingId;
            }

            id = R.id.tvversion;
            TextView tvversion = ViewBindings.findChildViewById(rootView, id);
            if (tvversion == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new ActivityMainBinding((RelativeLayout) rootView, btnsallir, btnverificar,
                    imglogo, ivconexion, llbotones, lloutofline, tvversion);
        }
        // id here is always the first failed lookup, turned into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
