/*
 * Binds the edit-delivery button layout: a support button, an edit button, an unskip button and a
 * badge text view. inflate attaches the layout's views to the given parent and binds the parent as
 * root, while bind alone wraps an existing tree. The four lookups run in a fixed order, and the
 * binding is built only when all of them succeed.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestSecondaryButtonView;
import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class VEditDeliveryButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ZestSecondaryButtonView buttonDeliverySupport;
    @NonNull
    public final LegacyZestButtonView buttonEditDelivery;
    @NonNull
    public final LegacyZestButtonView buttonUnskip;
    @NonNull
    public final TextView textViewBadge;

    /**
     * Only bind calls this, so each argument has already been checked non-null.
     */
    private VEditDeliveryButtonBinding(@NonNull View rootView,
            @NonNull ZestSecondaryButtonView buttonDeliverySupport,
            @NonNull LegacyZestButtonView buttonEditDelivery,
            @NonNull LegacyZestButtonView buttonUnskip, @NonNull TextView textViewBadge) {
        this.rootView = rootView;
        this.buttonDeliverySupport = buttonDeliverySupport;
        this.buttonEditDelivery = buttonEditDelivery;
        this.buttonUnskip = buttonUnskip;
        this.textViewBadge = textViewBadge;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VEditDeliveryButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here, because @NonNull is not enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views become children of parent, so bind(parent) searches the tree they were just
        // added to.
        inflater.inflate(R.layout.v_edit_delivery_button, parent);
        return bind(parent);
    }

    @NonNull
    public static VEditDeliveryButtonBinding bind(@NonNull View rootView) {
        // Each branch reassigns id before its lookup, leaving the failed id in place when control
        // falls through.
        int id;
        id = R.id.buttonDeliverySupport;
        ZestSecondaryButtonView buttonDeliverySupport = (ZestSecondaryButtonView) ViewBindings.findChildViewById(rootView, id);
        if (buttonDeliverySupport != null) {
            id = R.id.buttonEditDelivery;
            LegacyZestButtonView buttonEditDelivery = (LegacyZestButtonView) ViewBindings.findChildViewById(rootView, id);
            if (buttonEditDelivery != null) {
                id = R.id.buttonUnskip;
                LegacyZestButtonView buttonUnskip = (LegacyZestButtonView) ViewBindings.findChildViewById(rootView, id);
                if (buttonUnskip != null) {
                    id = R.id.textViewBadge;
                    TextView textViewBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textViewBadge != null) {
                        return new VEditDeliveryButtonBinding(rootView, buttonDeliverySupport, buttonEditDelivery, buttonUnskip, textViewBadge);
                    }
                }
            }
        }
        // Example: if buttonDeliverySupport and buttonEditDelivery are found but buttonUnskip is
        // not, the message names R.id.buttonUnskip's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
