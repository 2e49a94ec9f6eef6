/*
 * Holds the signup confirmation views: a newsletter opt-in checkbox plus body, terms-and-privacy
 * and title texts under a LinearLayout root. Only the three-argument inflate exists, so callers
 * pass a parent or null explicitly. It inflates the layout and hands the root to bind, which
 * resolves the four children in turn and throws, naming the first missing id.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.legacy.R;

/**
 * View references for the d_signup_confirmation layout (the body of the account creation dialog).
 */
public final class DSignupConfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkBoxNewsletterOptIn;
    @NonNull
    public final TextView textViewBody;
    @NonNull
    public final TextView textViewTermAndPrivacyPolicy;
    @NonNull
    public final TextView textViewTitle;

    private DSignupConfirmationBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxNewsletterOptIn,
            @NonNull TextView textViewBody, @NonNull TextView textViewTermAndPrivacyPolicy,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.checkBoxNewsletterOptIn = checkBoxNewsletterOptIn;
        this.textViewBody = textViewBody;
        this.textViewTermAndPrivacyPolicy = textViewTermAndPrivacyPolicy;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DSignupConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind receives the layout's own root; a null parent leaves it
        // unattached whatever attachToParent says.
        View root = inflater.inflate(R.layout.d_signup_confirmation, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DSignupConfirmationBinding bind(@NonNull View rootView) {
        // Each nested lookup runs only when the one before succeeded, and id is set just before
        // it, so falling out at any level leaves id on the view that came back null; e.g. checkbox
        // and body found but no terms text, and the message names textViewTermAndPrivacyPolicy.
        int id = R.id.checkBoxNewsletterOptIn;
        CheckBox checkBoxNewsletterOptIn = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxNewsletterOptIn != null) {
            id = R.id.textViewBody;
            TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
            if (textViewBody != null) {
                id = R.id.textViewTermAndPrivacyPolicy;
                TextView textViewTermAndPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
                if (textViewTermAndPrivacyPolicy != null) {
                    id = R.id.textViewTitle;
                    TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
                    if (textViewTitle != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new DSignupConfirmationBinding((LinearLayout) rootView, checkBoxNewsletterOptIn,
                                textViewBody, textViewTermAndPrivacyPolicy, textViewTitle);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns id into
        // package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
