/*
 * Wraps the reschedule confirmation layout, whose LinearLayout root holds a CTA button, an image,
 * and title and description text views, in typed fields. inflate builds the view tree and hands it
 * to bind. bind looks up each required child by ID and returns a binding holding all of them, or
 * throws naming the first ID it could not find.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class VRescheduleConfirmationBinding implements ViewBinding {
    public final LegacyZestButtonView buttonRescheduleConfirmationCta;
    public final ImageView imageViewRescheduleConfirmation;
    /**
     * This is the same object as rootView. bind does not look it up as a child but casts the root
     * itself, so the layout's root must carry this ID.
     */
    public final LinearLayout layoutRescheduleConfirmation;
    private final LinearLayout rootView;
    public final TextView textViewRescheduleConfirmationDescription;
    public final TextView textViewRescheduleConfirmationTitle;

    private VRescheduleConfirmationBinding(LinearLayout rootView, LegacyZestButtonView buttonRescheduleConfirmationCta, ImageView imageViewRescheduleConfirmation, LinearLayout layoutRescheduleConfirmation, TextView textViewRescheduleConfirmationDescription, TextView textViewRescheduleConfirmationTitle) {
        this.rootView = rootView;
        this.buttonRescheduleConfirmationCta = buttonRescheduleConfirmationCta;
        this.imageViewRescheduleConfirmation = imageViewRescheduleConfirmation;
        this.layoutRescheduleConfirmation = layoutRescheduleConfirmation;
        this.textViewRescheduleConfirmationDescription = textViewRescheduleConfirmationDescription;
        this.textViewRescheduleConfirmationTitle = textViewRescheduleConfirmationTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VRescheduleConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, with parent passed only so the root gets layout
        // params from it; attaching is done by hand below. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.v_reschedule_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VRescheduleConfirmationBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the ID of the first
        // view that came back null, and that ID is the one named in the exception.
        int id = R.id.buttonRescheduleConfirmationCta;
        LegacyZestButtonView legacyZestButtonView = (LegacyZestButtonView) ViewBindings.findChildViewById(rootView, id);
        if (legacyZestButtonView != null) {
            id = R.id.imageViewRescheduleConfirmation;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // This is a cast, not a lookup, so a root that is not a LinearLayout fails here
                // with ClassCastException instead of the missing-view error.
                LinearLayout linearLayout = (LinearLayout) rootView;
                id = R.id.textViewRescheduleConfirmationDescription;
                TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (descriptionView != null) {
                    id = R.id.textViewRescheduleConfirmationTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        return new VRescheduleConfirmationBinding(linearLayout, legacyZestButtonView, imageView, linearLayout, descriptionView, titleView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer ID into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
