/*
 * Binds the tracking bottom sheet layout into typed fields: a LinearLayout root, a track-order
 * button, a line image and two tracking-ID text views. Only bind is offered, so callers inflate
 * the layout themselves and pass its root. bind checks each required child in turn and throws
 * naming the first ID it cannot find.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestPrimaryButtonView;
import com.zendemex.features.legacy.R;

public final class VTrackingBottomSheetBinding implements ViewBinding {
    public final ZestPrimaryButtonView buttonTrackOrder;
    public final ImageView imageViewLine;
    /**
     * This is the same object as rootView, since bind casts the root instead of finding a child
     * for it.
     */
    public final LinearLayout rootTracking;
    private final LinearLayout rootView;
    public final TextView textViewTrackingId;
    public final TextView textViewTrackingIdTitle;

    private VTrackingBottomSheetBinding(LinearLayout rootView, ZestPrimaryButtonView buttonTrackOrder, ImageView imageViewLine, LinearLayout rootTracking, TextView textViewTrackingId, TextView textViewTrackingIdTitle) {
        this.rootView = rootView;
        this.buttonTrackOrder = buttonTrackOrder;
        this.imageViewLine = imageViewLine;
        this.rootTracking = rootTracking;
        this.textViewTrackingId = textViewTrackingId;
        this.textViewTrackingIdTitle = textViewTrackingIdTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VTrackingBottomSheetBinding bind(View rootView) {
        // Lookups run in field order and id is updated before each one, so a failure reports the
        // earliest missing view. If both text views are absent, only textViewTrackingId is named.
        int id = R.id.buttonTrackOrder;
        ZestPrimaryButtonView buttonTrackOrder = (ZestPrimaryButtonView) ViewBindings.findChildViewById(rootView, id);
        if (buttonTrackOrder != null) {
            id = R.id.imageViewLine;
            ImageView imageViewLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewLine != null) {
                // A root that is not a LinearLayout throws ClassCastException here, before the
                // text views are checked.
                LinearLayout rootTracking = (LinearLayout) rootView;
                id = R.id.textViewTrackingId;
                TextView textViewTrackingId = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textViewTrackingId != null) {
                    id = R.id.textViewTrackingIdTitle;
                    TextView textViewTrackingIdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textViewTrackingIdTitle != null) {
                        // rootView is cast a second time here; both casts act on the same object,
                        // so rootView and rootTracking always match.
                        return new VTrackingBottomSheetBinding((LinearLayout) rootView, buttonTrackOrder, imageViewLine, rootTracking, textViewTrackingId, textViewTrackingIdTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
