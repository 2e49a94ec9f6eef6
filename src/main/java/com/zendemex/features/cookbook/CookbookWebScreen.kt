/*
 * Draws the cookbook page: the fragment-owned WebView fills the screen, with a no-internet panel
 * and a progress spinner layered over it according to the state flags. While loading, the WebView
 * is not removed; its alpha drops to zero, so the page stays attached and keeps loading under the
 * spinner. Later children of the Box draw above earlier ones, so the offline panel covers the page
 * and the spinner sits on top of both.
 */
package com.zendemex.features.cookbook

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.cookbook.model.CookbookWebState

@Composable
fun CookbookWebScreen(webView: WebView, state: CookbookWebState) {
    WebBrowser(
        view = webView,
        url = state.url,
        noInternet = state.noInternet,
        inProgress = state.inProgress
    )
}

@Composable
private fun WebBrowser(view: WebView, url: String, noInternet: Boolean, inProgress: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        WebView(view, url, inProgress)
        if (noInternet) {
            NoInternetLayout()
        }
        if (inProgress) {
            ZestProgressIndicator(size = ProgressSize.medium)
        }
    }
}

@Composable
private fun WebView(view: WebView, url: String, inProgress: Boolean) {
    // Hidden by alpha instead of removal: while inProgress is true, isVisible(false) returns 0f,
    // which keeps the view in the hierarchy but invisible.
    AndroidView(
        modifier = Modifier
            .fillMaxSize()
            .testTag("cookbook-web")
            .alpha(isVisible(!inProgress)),
        factory = {
            view.apply {
                // The WebView arrives already built from the fragment rather than inflated, so it
                // is given fill-parent layout params here.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // factory runs only when AndroidView creates its view, so this load happens once
                // per entry into composition; later changes to url do not reload through this
                // path, and the fragment's LoadUrl event loads separately with headers.
                loadUrl(url)
            }
        }
    )
}

@Composable
private fun NoInternetLayout() {
    // The opaque neutral background across the full size hides the WebView drawn beneath it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ZestColor.Functional.neutral100),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .padding(horizontal = ZestSpacing.small_2),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                modifier = Modifier
                    .size(200.dp)
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(R.drawable.ic_wifi_crossed_outline_24),
                contentDescription = null
            )
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = "There is an issue with your internet connection.",
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyMediumRegular
            )
        }
    }
}

/**
 * Maps visibility to alpha: true gives 1f and false gives 0f, so inProgress true yields fully
 * transparent.
 */
private fun isVisible(visible: Boolean) = if (visible) 1f else 0f
