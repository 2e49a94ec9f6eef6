/*
 * Holds four views of the v_debug_web_actions layout. inflate adds the layout's views into the
 * given parent and then binds the parent itself, so the parent becomes the root. bind finds each
 * view by id under the root and throws if any of the four is missing, so a built binding never has
 * null fields.
 */
package com.zendemex.core.web.platform.actions.debugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.core.web.platform.actions.debugger.R;

/**
 * View references for the v_debug_web_actions layout (a merge layout: inflated into its parent view).
 */
public final class VDebugWebActionsBinding implements ViewBinding {
    /**
     * This is the parent given to inflate, or the view given to bind; it is not a view created by
     * the layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imageViewDebugOpen;
    @NonNull
    public final TextView textCustomUrl;
    @NonNull
    public final Button buttonEditUrl;
    @NonNull
    public final TextView textViewDebug;

    /**
     * Private, so instances only come from bind, after all four lookups have succeeded.
     */
    private VDebugWebActionsBinding(@NonNull View rootView, @NonNull ImageView imageViewDebugOpen,
            @NonNull TextView textCustomUrl, @NonNull Button buttonEditUrl, @NonNull TextView textViewDebug) {
        this.rootView = rootView;
        this.imageViewDebugOpen = imageViewDebugOpen;
        this.textCustomUrl = textCustomUrl;
        this.buttonEditUrl = buttonEditUrl;
        this.textViewDebug = textViewDebug;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VDebugWebActionsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
        // the parent, which a merge layout needs in order to inflate at all.
        inflater.inflate(R.layout.v_debug_web_actions, parent);
        // Binds the parent, so the lookups search the views that were just added under it.
        return bind(parent);
    }

    @NonNull
    public static VDebugWebActionsBinding bind(@NonNull View rootView) {
        ImageView imageViewDebugOpen = ViewBindings.findChildViewById(rootView, R.id.imageViewDebugOpen);
        TextView textCustomUrl = ViewBindings.findChildViewById(rootView, R.id.textCustomUrl);
        Button buttonEditUrl = ViewBindings.findChildViewById(rootView, R.id.buttonEditUrl);
        TextView textViewDebug = ViewBindings.findChildViewById(rootView, R.id.textViewDebug);
        // All or nothing: one missing id fails the whole bind with a NullPointerException that
        // names the root.
        if (imageViewDebugOpen == null || textCustomUrl == null || buttonEditUrl == null || textViewDebug == null) {
            throw new NullPointerException("v_debug_web_actions views are missing from " + rootView);
        }
        return new VDebugWebActionsBinding(rootView, imageViewDebugOpen, textCustomUrl, buttonEditUrl, textViewDebug);
    }
}
