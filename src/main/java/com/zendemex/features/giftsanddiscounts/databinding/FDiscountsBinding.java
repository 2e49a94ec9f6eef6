/*
 * Holds typed references to the views of the f_discounts layout: a FrameLayout root with a
 * feedback bar, the code field, a disclaimer, two buttons and a progress view. inflate builds the
 * layout and hands its root to bind. bind looks up each view by id and fails at once if any is
 * absent, so every public field is non-null once a binding exists.
 */
package com.zendemex.features.giftsanddiscounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.ZestButtonView;
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarView;
import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.giftsanddiscounts.R;

/**
 * View references for the f_discounts layout (enter and apply a voucher code).
 */
public final class FDiscountsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ZestFeedbackBarView discountAddedFeedbackBarView;
    @NonNull
    public final EditText editTextDiscountCode;
    @NonNull
    public final TextView textViewDisclaimer;
    @NonNull
    public final ZestButtonView buttonApply;
    @NonNull
    public final ZestButtonView goToMyMenuButton;
    @NonNull
    public final ZestProgressView progressView;

    /**
     * Private, so instances come only from bind, which has already checked each view.
     */
    private FDiscountsBinding(@NonNull FrameLayout rootView, @NonNull ZestFeedbackBarView discountAddedFeedbackBarView,
            @NonNull EditText editTextDiscountCode, @NonNull TextView textViewDisclaimer,
            @NonNull ZestButtonView buttonApply, @NonNull ZestButtonView goToMyMenuButton,
            @NonNull ZestProgressView progressView) {
        this.rootView = rootView;
        this.discountAddedFeedbackBarView = discountAddedFeedbackBarView;
        this.editTextDiscountCode = editTextDiscountCode;
        this.textViewDisclaimer = textViewDisclaimer;
        this.buttonApply = buttonApply;
        this.goToMyMenuButton = goToMyMenuButton;
        this.progressView = progressView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FDiscountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false, so the returned view is the layout's own root rather
        // than the parent; it is attached by hand below when asked.
        View root = inflater.inflate(R.layout.f_discounts, parent, false);
        // A null parent with attachToParent true leaves the view unattached, and the binding is
        // still returned.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FDiscountsBinding bind(@NonNull View rootView) {
        ZestFeedbackBarView feedback = ViewBindings.findChildViewById(rootView, R.id.discountAddedFeedbackBarView);
        EditText code = ViewBindings.findChildViewById(rootView, R.id.editTextDiscountCode);
        TextView disclaimer = ViewBindings.findChildViewById(rootView, R.id.textViewDisclaimer);
        ZestButtonView apply = ViewBindings.findChildViewById(rootView, R.id.buttonApply);
        ZestButtonView myMenu = ViewBindings.findChildViewById(rootView, R.id.goToMyMenuButton);
        ZestProgressView progress = ViewBindings.findChildViewById(rootView, R.id.progressView);
        // One check covers all six ids. A layout missing any of them throws a NullPointerException
        // naming the root view, instead of producing a partly filled binding.
        if (feedback == null || code == null || disclaimer == null || apply == null || myMenu == null || progress == null) {
            throw new NullPointerException("f_discounts views are missing from " + rootView);
        }
        // The cast requires the root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return new FDiscountsBinding((FrameLayout) rootView, feedback, code, disclaimer, apply, myMenu, progress);
    }
}
