/*
 * Collects the toolbar, WebView, progress view, debug view and the nested no-internet placeholder
 * binding under one LinearLayout root. Both inflate overloads end in bind, which finds every child
 * before checking any of them. If one is absent, the exception message names the root view rather
 * than a view id.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.databinding.INoInternetPlaceholderBinding;
import com.zendemex.web.platform.actions.debugger.MobileActionsDebugView;

/**
 * View references for the a_web_view layout (a screen showing one of the brand's web pages).
 */
public final class AWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ZestProgressView progressView;
    /**
     * A nested binding rather than a View: the included placeholder's own views are reached
     * through it.
     */
    @NonNull
    public final INoInternetPlaceholderBinding noInternetLayout;
    @NonNull
    public final MobileActionsDebugView layoutDebug;

    private AWebViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull WebView webView,
            @NonNull ZestProgressView progressView, @NonNull INoInternetPlaceholderBinding noInternetLayout,
            @NonNull MobileActionsDebugView layoutDebug) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
        this.progressView = progressView;
        this.noInternetLayout = noInternetLayout;
        this.layoutDebug = layoutDebug;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.a_web_view, parent, false);
        // With a null parent the root is returned unattached, even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AWebViewBinding bind(@NonNull View rootView) {
        // All five lookups run before any check, and each searches the root's children, not the
        // root itself.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        ZestProgressView progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
        // Found as a plain View because it is the root of an included layout, which
        // INoInternetPlaceholderBinding.bind then binds.
        View noInternetLayout = ViewBindings.findChildViewById(rootView, R.id.noInternetLayout);
        MobileActionsDebugView layoutDebug = ViewBindings.findChildViewById(rootView, R.id.layoutDebug);
        // One combined test: the message shows rootView's toString and not which id was absent.
        if (toolbar == null || webView == null || progressView == null || noInternetLayout == null
                || layoutDebug == null) {
            throw new NullPointerException("a_web_view views are missing from " + rootView);
        }
        // The root must be a LinearLayout, or this cast throws.
        return new AWebViewBinding((LinearLayout) rootView, toolbar, webView, progressView,
                INoInternetPlaceholderBinding.bind(noInternetLayout), layoutDebug);
    }
}
