/*
 * Binds the delivery toolbar layout: a back button image, an unskip button, a selected items
 * badge, and title and subtitle text views. inflate places the layout's views into the given
 * parent and binds the parent as root. bind can also wrap a tree that already exists. Lookups run
 * in a fixed order, and the first id without a view stops the process with an exception naming
 * that id.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;
import com.zendemex.food.editableordersummary.ui.view.SelectedItemsBadgeView;

public final class VDeliveryToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView buttonBackToolbar;
    @NonNull
    public final LegacyZestButtonView buttonUnskip;
    @NonNull
    public final SelectedItemsBadgeView selectedItemsBadgeView;
    @NonNull
    public final TextView textViewDeliverySubtitle;
    @NonNull
    public final TextView textViewDeliveryTitle;

    private VDeliveryToolbarBinding(@NonNull View rootView,
            @NonNull AppCompatImageView buttonBackToolbar,
            @NonNull LegacyZestButtonView buttonUnskip,
            @NonNull SelectedItemsBadgeView selectedItemsBadgeView,
            @NonNull TextView textViewDeliverySubtitle, @NonNull TextView textViewDeliveryTitle) {
        this.rootView = rootView;
        this.buttonBackToolbar = buttonBackToolbar;
        this.buttonUnskip = buttonUnskip;
        this.selectedItemsBadgeView = selectedItemsBadgeView;
        this.textViewDeliverySubtitle = textViewDeliverySubtitle;
        this.textViewDeliveryTitle = textViewDeliveryTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VDeliveryToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Since @NonNull is only an annotation, this check makes a null parent fail here with its
        // name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate call attaches the views to parent, which is why
        // parent, not a returned view, is handed to bind.
        inflater.inflate(R.layout.v_delivery_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static VDeliveryToolbarBinding bind(@NonNull View rootView) {
        // id keeps the most recently requested id so the exception below names the missing view.
        int id;
        id = R.id.buttonBackToolbar;
        AppCompatImageView buttonBackToolbar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (buttonBackToolbar != null) {
            // This lookup uses R.id.button_unskip, which is a separate id from the
            // R.id.buttonUnskip used by the state and edit-button bindings. The toolbar layout
            // must give its unskip button this id for bind to succeed.
            id = R.id.button_unskip;
            LegacyZestButtonView buttonUnskip = (LegacyZestButtonView) ViewBindings.findChildViewById(rootView, id);
            if (buttonUnskip != null) {
                id = R.id.selectedItemsBadgeView;
                SelectedItemsBadgeView selectedItemsBadgeView = (SelectedItemsBadgeView) ViewBindings.findChildViewById(rootView, id);
                if (selectedItemsBadgeView != null) {
                    id = R.id.textViewDeliverySubtitle;
                    TextView textViewDeliverySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textViewDeliverySubtitle != null) {
                        id = R.id.textViewDeliveryTitle;
                        TextView textViewDeliveryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textViewDeliveryTitle != null) {
                            return new VDeliveryToolbarBinding(rootView, buttonBackToolbar, buttonUnskip, selectedItemsBadgeView, textViewDeliverySubtitle, textViewDeliveryTitle);
                        }
                    }
                }
            }
        }
        // Example: if the back button and unskip button are found but the badge is not, id equals
        // R.id.selectedItemsBadgeView and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
