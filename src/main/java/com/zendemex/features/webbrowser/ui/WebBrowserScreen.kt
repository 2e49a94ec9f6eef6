/*
 * Builds the web browser screen from Compose and wrapped Android views. WebBrowserScreen stacks a
 * status-bar spacer, a toolbar and the browser area in one column. The browser area layers the
 * supplied WebView, an offline message, a progress indicator and a debug panel in one Box, and
 * each layer appears according to a flag in WebBrowserState. The caller owns the WebView and
 * WebClient instances, and this code only places them, loads the initial URL and attaches the
 * client to the debug panel.
 */
package com.zendemex.features.webbrowser.ui

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.webbrowser.R
import com.zendemex.web.client.WebClient
import com.zendemex.web.platform.actions.debugger.MobileActionsDebugView

/**
 * Screen that supports [WebBrowser].
 *
 * @param webView The view for rendering the web content.
 * @param state The current [WebBrowserState].
 * @param onBackPressed The method to be executed when back-navigation is triggered.
 */
@Composable
fun WebBrowserScreen(
    webView: WebView,
    webClient: WebClient,
    state: WebBrowserState,
    onBackPressed: () -> Unit
) {
    // imePadding lets the column shrink when the soft keyboard opens, so the lower part of the
    // page stays above the keyboard.
    Column(
        modifier = Modifier.imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer takes the height of the status-bar inset and paints it with the brand
        // background, so the toolbar starts just below the status bar.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .background(ZestAliasColor.brandBackgroundDefault)
                .windowInsetsTopHeight(WindowInsets.statusBars)
        )
        ActionBar(onBackPressed, state.title)
        WebBrowser(webView, webClient, state)
    }
}

/**
 * Screen that appears when the user is displayed the noInternet Layout.
 */
@Composable
fun NoInternetLayout() {
    val zestColor = ZestColor.Functional
    // The box fills the whole area with an opaque neutral background, so when it is drawn over the
    // WebView it hides the page entirely.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(zestColor.neutral100),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .padding(horizontal = ZestSpacing.small_2)
        ) {
            // A null content description marks the icon as decorative for accessibility services,
            // and the text below carries the message.
            Image(
                painter = painterResource(R.drawable.ic_wifi_crossed_outline_24),
                contentDescription = null,
                modifier = Modifier
                    .size(200.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = "There is an issue with your internet connection.",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = zestColor.neutral800,
                style = ZestTextStyle.bodyMediumRegular
            )
        }
    }
}

@Composable
private fun WebBrowser(
    view: WebView,
    client: WebClient,
    state: WebBrowserState
) {
    // A Box draws its children in order, so each later overlay sits above the WebView. When both
    // noInternet and inProgress are set, the progress indicator shows on top of the offline
    // message.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        WebView(
            webView = view,
            url = state.url,
            inProgress = state.inProgress
        )
        if (state.noInternet) NoInternetLayout()

        if (state.inProgress) ZestProgressIndicator()
        if (state.inDebug) DebugView(client)
    }
}

@Composable
private fun ActionBar(
    onBackPressed: () -> Unit,
    title: String
) {
    // Because the block is keyed on title, the semantics lambda is created again only when the
    // title changes. It exposes the title as the toolbar's content description.
    val semanticsBlock = remember(title) {
        { node: SemanticsPropertyReceiver ->
            node.contentDescription = title
        }
    }
    ZestToolbar(
        title = title,
        modifier = Modifier
            .semantics(properties = semanticsBlock)
            .shadow(elevation = ZestElevation.none, clip = true),
        onBackPressed = onBackPressed
    )
}

@Composable
fun DebugView(
    webClient: WebClient
) {
    // Bottom vertical alignment in a full-size row pins the debug panel to the lower edge of the
    // browser area.
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // The factory runs when the view is created, so attach is called with the client passed at
        // that moment. The panel is drawn at 90% opacity so the page stays faintly visible behind
        // it.
        AndroidView(
            factory = { ctx ->
                MobileActionsDebugView(ctx).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    attach(webClient)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .alpha(0.9f)
        )
    }
}

@Composable
fun WebView(
    webView: WebView,
    url: String,
    inProgress: Boolean
) {
    // The factory reuses the caller's WebView instead of building a new one from ctx, and it calls
    // loadUrl when the view is created, not on every recomposition. While inProgress is true,
    // isVisible(false) yields 0f, so the page stays invisible behind the progress indicator. When
    // loading finishes, isVisible(true) returns 1f and the page appears.
    AndroidView(
        factory = { ctx ->
            webView.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                loadUrl(url)
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .testTag("web-browser")
            .alpha(isVisible(!inProgress))
    )
}

// Maps visibility to an alpha value: fully opaque when visible, transparent otherwise.
private fun isVisible(condition: Boolean): Float {
    if (condition) {
        return 1.0f
    }
    return 0.0f
}

/**
 * Every override is a no-op, so this object is a WebClient that accepts all calls and does nothing
 * with them.
 */
private val emptyWebClient = object : WebClient {
    override fun loadUrl(
        url: String,
        css: String?,
        accessToken: String?,
        customHeaders: Map<String, String>?,
        refreshToken: String
    ) = Unit

    override fun runJavaScript(script: String) = Unit
    override fun reload() = Unit
    override fun clearCookies() = Unit
}
