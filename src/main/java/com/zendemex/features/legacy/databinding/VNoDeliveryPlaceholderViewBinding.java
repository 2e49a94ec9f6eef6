/*
 * Binds the placeholder layout shown for no delivery: a call-to-action button, a description and a
 * title. inflate attaches the views to the given parent and binds that parent, while bind alone
 * wraps an existing tree. bind looks up the three ids in order and throws, naming the first one
 * with no view.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class VNoDeliveryPlaceholderViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LegacyZestButtonView buttonCta;
    @NonNull
    public final TextView textViewDescription;
    @NonNull
    public final TextView textViewTitle;

    private VNoDeliveryPlaceholderViewBinding(@NonNull View rootView,
            @NonNull LegacyZestButtonView buttonCta, @NonNull TextView textViewDescription,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonCta = buttonCta;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VNoDeliveryPlaceholderViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so this explicit check stops a null parent before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching to parent is what lets the following bind(parent) find these views as parent's
        // descendants.
        inflater.inflate(R.layout.v_no_delivery_placeholder_view, parent);
        return bind(parent);
    }

    @NonNull
    public static VNoDeliveryPlaceholderViewBinding bind(@NonNull View rootView) {
        // id holds the most recently requested id, so a failed lookup leaves it naming the missing
        // view.
        int id;
        id = R.id.buttonCta;
        LegacyZestButtonView buttonCta = (LegacyZestButtonView) ViewBindings.findChildViewById(rootView, id);
        if (buttonCta != null) {
            id = R.id.textViewDescription;
            TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription != null) {
                id = R.id.textViewTitle;
                TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textViewTitle != null) {
                    return new VNoDeliveryPlaceholderViewBinding(rootView, buttonCta, textViewDescription, textViewTitle);
                }
            }
        }
        // Example: if buttonCta exists but textViewDescription does not, id equals
        // R.id.textViewDescription and its full resource name ends up in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
