/*
 * Draws the Explore promo banner in Compose from the current state and connects its callbacks to
 * the host fragment. A click navigates according to the link type, then sends the click title to
 * the fragment's store as a UI event. Dismissing the banner hides its container view directly,
 * without going through the store.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui

import android.view.View
import androidx.compose.runtime.Composable
import com.zendemex.core.sustainabilitypromo.ui.screen.SustainabilityPromoBanner
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreState
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.route.deeplink.DeepLinkExternalRoute

class ExploreRenderContent(
    private val state: ExploreState,
    private val fragment: ExploreFragment,
) {
    @Composable
    operator fun invoke() {
        SustainabilityPromoBanner(
            uiModel = state.screenModel.bannerUiModel,
            onClick = { linkUrl, title ->
                if (state.openWebView) {
                    // When the state comes from the reducer, openWebView and isOpenDeeplink are
                    // opposites, so exactly one of the two navigations runs per click.
                    fragment.routeCoordinator.navigateTo(
                        WebBrowserRoute(
                            url = BrowserUrl.Full(linkUrl),
                            title = Title.Text(""),
                        ),
                    )
                }
                if (state.isOpenDeeplink) {
                    fragment.routeCoordinator.navigateTo(DeepLinkExternalRoute(linkUrl))
                }
                fragment.storeHolder.store.accept(ExploreEvent.Ui.OnPromoBannerClick(title))
            },
            onDismiss = {
                fragment.binding.explorePromotionContainer.visibility = View.GONE
            },
            isWithWhiteBackground = true,
        )
    }
}
