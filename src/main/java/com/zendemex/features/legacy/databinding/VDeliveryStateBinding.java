/*
 * Binds the delivery state layout: a barrier, an unskip button, a tracking arrow image, and title
 * and subtitle text views. inflate attaches the layout's views to the given parent and binds that
 * parent as the root. bind can also be called on its own to wrap an existing tree. It checks the
 * five ids in a fixed order and throws, naming the first id that has no view.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class VDeliveryStateBinding implements ViewBinding {
    /**
     * The same object the caller passed to bind; after inflate this is the parent.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final LegacyZestButtonView buttonUnskip;
    @NonNull
    public final ImageView imageViewTrackingArrow;
    @NonNull
    public final TextView textViewDeliveryStateSubtitle;
    @NonNull
    public final TextView textViewDeliveryStateTitle;

    private VDeliveryStateBinding(@NonNull View rootView, @NonNull Barrier barrier,
            @NonNull LegacyZestButtonView buttonUnskip, @NonNull ImageView imageViewTrackingArrow,
            @NonNull TextView textViewDeliveryStateSubtitle,
            @NonNull TextView textViewDeliveryStateTitle) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.buttonUnskip = buttonUnskip;
        this.imageViewTrackingArrow = imageViewTrackingArrow;
        this.textViewDeliveryStateSubtitle = textViewDeliveryStateSubtitle;
        this.textViewDeliveryStateTitle = textViewDeliveryStateTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VDeliveryStateBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at run time, so this makes a null parent fail at once with a
        // message naming it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching to parent means bind(parent) can find the new views as parent's descendants.
        inflater.inflate(R.layout.v_delivery_state, parent);
        return bind(parent);
    }

    @NonNull
    public static VDeliveryStateBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it identifies the view that was
        // missing.
        int id;
        id = R.id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = R.id.buttonUnskip;
            LegacyZestButtonView buttonUnskip = (LegacyZestButtonView) ViewBindings.findChildViewById(rootView, id);
            if (buttonUnskip != null) {
                id = R.id.imageViewTrackingArrow;
                ImageView imageViewTrackingArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageViewTrackingArrow != null) {
                    id = R.id.textViewDeliveryStateSubtitle;
                    TextView textViewDeliveryStateSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textViewDeliveryStateSubtitle != null) {
                        id = R.id.textViewDeliveryStateTitle;
                        TextView textViewDeliveryStateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textViewDeliveryStateTitle != null) {
                            return new VDeliveryStateBinding(rootView, barrier, buttonUnskip, imageViewTrackingArrow, textViewDeliveryStateSubtitle, textViewDeliveryStateTitle);
                        }
                    }
                }
            }
        }
        // Example: if barrier is present but buttonUnskip is not, id is R.id.buttonUnskip here and
        // the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
