/*
 * Wraps an already built delivery navigation view tree whose root must be a LinearLayout, and
 * exposes its Compose view, tab layout and view pager as typed fields. It has no inflate method,
 * so bind is the only way to create it. bind looks up the three children in order and throws,
 * naming the first one it cannot find.
 */
package com.zendemex.features.legacy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.view.ConfigurableViewPager;
import com.zendemex.features.legacy.view.material.tabs.CustomTabLayout;

public final class VDeliveryNavigationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView composeWeeklyNavView;
    @NonNull
    public final CustomTabLayout tabLayoutWeeklyNav;
    @NonNull
    public final ConfigurableViewPager viewPagerDeliveriesHeader;

    private VDeliveryNavigationBinding(@NonNull LinearLayout rootView,
            @NonNull ComposeView composeWeeklyNavView, @NonNull CustomTabLayout tabLayoutWeeklyNav,
            @NonNull ConfigurableViewPager viewPagerDeliveriesHeader) {
        this.rootView = rootView;
        this.composeWeeklyNavView = composeWeeklyNavView;
        this.tabLayoutWeeklyNav = tabLayoutWeeklyNav;
        this.viewPagerDeliveriesHeader = viewPagerDeliveriesHeader;
    }

    /**
     * Java allows an overriding method to narrow its return type, so this returns LinearLayout
     * rather than View and callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VDeliveryNavigationBinding bind(@NonNull View rootView) {
        // id tracks the most recent lookup, so a failure names the first child that was not found.
        int id;
        id = R.id.compose_weekly_nav_view;
        ComposeView composeWeeklyNavView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (composeWeeklyNavView != null) {
            id = R.id.tabLayoutWeeklyNav;
            CustomTabLayout tabLayoutWeeklyNav = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutWeeklyNav != null) {
                id = R.id.viewPagerDeliveriesHeader;
                ConfigurableViewPager viewPagerDeliveriesHeader = (ConfigurableViewPager) ViewBindings.findChildViewById(rootView, id);
                if (viewPagerDeliveriesHeader != null) {
                    // The LinearLayout cast runs only after all three children are found. A root
                    // of another class therefore throws ClassCastException here even when every
                    // child exists.
                    return new VDeliveryNavigationBinding((LinearLayout) rootView, composeWeeklyNavView, tabLayoutWeeklyNav, viewPagerDeliveriesHeader);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
