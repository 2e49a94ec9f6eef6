/*
 * Embeds an Android WebView in Compose that fills the available space, uses the caller's
 * WebViewClient and loads the given URL.
 */
package com.zendemex.processout.ui.view

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun ProcessOutWebView(
    context: Context,
    client: WebViewClient,
    url: String,
) {
    // Compose previews set LocalInspectionMode to true; the value is read here so the factory
    // lambda can use it.
    val isInPreviewMode: Boolean = LocalInspectionMode.current
    AndroidView(
        modifier = Modifier
            .fillMaxSize(),
        factory = {
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // JavaScript and multi-window settings are applied only outside preview rendering.
                if (!isInPreviewMode) {
                    settings.javaScriptEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.setSupportMultipleWindows(true)
                }
                webViewClient = client
            }
        },
        update = { it.loadUrl(url) },
    )
}
