/*
 * Renders a loyalty-program about page as a Compose column: a strip filling the status bar inset,
 * a toolbar, then either a centred progress spinner or a WebView supplied by the caller. The
 * WebView is created and owned by the caller and only hosted here, so its state can outlive
 * recomposition. An optional debug view, bound to the supplied web client, can be overlaid on the
 * page.
 */
package com.zendemex.features.loyaltyprogram.about.ui.screen

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ProgressStyle
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.loyaltybrand.LoyaltyBrand
import com.zendemex.web.client.WebClient
import com.zendemex.web.platform.actions.debugger.MobileActionsDebugView

@Composable
fun AboutScreen(
    webView: WebView,
    webClient: WebClient,
    isLoading: Boolean,
    title: String,
    showDebugView: Boolean,
    loyaltyBrand: LoyaltyBrand,
    onBackPress: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Paints the status bar area in the toolbar colour
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(getToolbarBackgroundColor(loyaltyBrand))
        )

        ZestToolbar(
            title = title,
            onBackPressed = onBackPress,
            modifier = Modifier
                .semantics { contentDescription = title }
                .shadow(elevation = ZestElevation.none, clip = true),
            colors = ZestToolbarColors(
                contentColor = LoyaltyProgramColor.white,
                backgroundColor = getToolbarBackgroundColor(loyaltyBrand)
            ),
        )

        // While loading, the WebView leaves the composition entirely, so when isLoading turns
        // false the hosting factory runs again with the same instance.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                ZestProgressIndicator(
                    size = ProgressSize.Medium,
                    style = ProgressStyle(getToolbarBackgroundColor(loyaltyBrand)),
                )
            }
        } else {
            // BottomCenter alignment pins the debug view to the lower edge, and because it is
            // drawn after the web content it sits above it.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                WebView(webView)
                if (showDebugView) {
                    DebugView(webClient)
                }
            }
        }
    }
}

@Composable
private fun WebView(webView: WebView) {
    // The factory reuses the caller's WebView instead of building one. If the view is still
    // attached to an earlier parent, it is detached first, because Android throws when a view that
    // already has a parent is added elsewhere. MATCH_PARENT makes it fill the hosting box.
    AndroidView(
        factory = {
            webView.apply {
                (parent as? ViewGroup)?.removeView(this)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun DebugView(webClient: WebClient) {
    // A new debug view is built each time this factory runs and is attached to the web client the
    // screen was given. It spans the full width and its height wraps its content.
    AndroidView(
        factory = {
            MobileActionsDebugView(context = it).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                attach(webClient)
            }
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * The when is exhaustive over LoyaltyBrand, so adding a brand will not compile until it gets a
 * colour here. The same colour fills the status strip, the toolbar and the spinner.
 */
@Composable
private fun getToolbarBackgroundColor(brand: LoyaltyBrand) =
    when (brand) {
        LoyaltyBrand.FACTOR -> LoyaltyProgramColor.factorCarbon700
        LoyaltyBrand.ZENDEMEX -> LoyaltyProgramColor.purple800
    }
