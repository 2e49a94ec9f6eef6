/*
 * Builds the reactivation home screen as one scrolling list of optional sections, or as a
 * full-screen retryable error. The error check comes first and, when it matches, stops the
 * function before the list is built. Each section is added only when its model differs from that
 * model type's EMPTY value, so the list can hold anywhere from zero to six items, always in the
 * same order. Callbacks from the caller are handed to the sections unchanged, except for the
 * cookbook click, which is turned into an analytics event followed by a link open. Scroll position
 * is sent out together with the last measured height of the reactivation plan item.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag

import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel
import com.zendemex.core.cookbookcta.ui.view.CookbookCta
import com.zendemex.core.reactivationsection.ui.composable.ReactivationSection
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.core.reactivationsharedui.composable.RetryableError
import com.zendemex.core.reactivationsharedui.model.ErrorUiModel
import com.zendemex.core.reactivationtipcarousel.ui.composable.HomeReactivationTipsCarousel
import com.zendemex.core.reactivationtipcarousel.ui.model.ReactivationTipsUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.domain.reactivation.tracking.ReactivationHomeAnalyticsEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.DeliveriesSectionUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationBannersSectionUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationGreetingsUiModel
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationHomeScreenState
import com.zendemex.navigation.Route
import com.zendemex.support.presentation.model.UrlPresentation

@Composable
internal fun ReactivationHome(
    homeUiModel: ReactivationHomeScreenState,
    onAnalyticsEvent: (ReactivationEvent) -> Unit,
    onNavigationRequest: (Route) -> Unit,
    onLinkClicked: (UrlPresentation) -> Unit,
    onRetryClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onScroll: (Float, Int, Int) -> Unit,
) {
    // Both the scroll-reporting effect and the LazyColumn use this list state, so the reported
    // index and offset describe the list that is actually on screen.
    val state = rememberLazyListState()
    // Holds the plan item's height in pixels. It stays 0 until that item has been laid out. If the
    // plan later drops out of the list, it keeps the last height it measured.
    var reactivationPlanHeight by remember { mutableStateOf(0f) }

    // Reports scroll position together with the measured height of the reactivation plan
    LaunchedEffect(state) {
        // snapshotFlow emits only when the pair changes, so a change in height alone sends
        // nothing. The new height goes out with the next scroll change. For example, scrolling
        // inside item 0 from offset 10 to offset 40 emits (0, 40) together with the current
        // height. The effect is keyed on the list state, so recomposition does not restart it. It
        // is set up before the error branch, so it runs even while the error is shown.
        snapshotFlow { state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset }
            .collect { (index, offset) -> onScroll(reactivationPlanHeight, index, offset) }
    }
    // An error outranks every section: when the error model is not EMPTY, none of the other models
    // are shown.
    if (homeUiModel.errorUiModel != ErrorUiModel.EMPTY) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            RetryableError(
                modifier = Modifier,
                errorUiModel = homeUiModel.errorUiModel,
                onRetry = { onRetryClicked() },
            )
        }
        // Returning here skips the LazyColumn. The remembered list state and height are kept for
        // when content comes back.
        return
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .testTag("Reactivation Tag"),
        state = state,
    ) {
        if (homeUiModel.greetingsUiModel != ReactivationGreetingsUiModel.EMPTY) {
            // Each item has a fixed string key, which lets animateItem animate a section appearing
            // or disappearing. The keys must stay unique within this list.
            item(key = "header") {
                GreetingsHome(
                    modifier = Modifier
                        .padding(horizontal = ZestSpacing.small_2)
                        .padding(top = ZestSpacing.small_2)
                        .animateItem()
                        .testTag("greetingsTag"),
                    greetingsUiModel = homeUiModel.greetingsUiModel,
                )
            }
        }

        homeUiModel.reactivationSectionUiModel.let { reactivationSectionUiModel ->
            if (reactivationSectionUiModel != ReactivationSectionUiModel.EMPTY) {
                item(key = "reactivationPlan") {
                    ReactivationSection(
                        model = reactivationSectionUiModel,
                        onAnalyticsEvent = onAnalyticsEvent,
                        onNavigationRequest = onNavigationRequest,
                        modifier = Modifier
                            .padding(horizontal = ZestSpacing.small_2)
                            .padding(top = ZestSpacing.medium_2)
                            .onGloballyPositioned { reactivationPlanHeight = it.size.height.toFloat() }
                            .animateItem(),
                    )
                }
            }
        }

        homeUiModel.reactivationTipsUiModel.let { tips ->
            if (tips != ReactivationTipsUiModel.EMPTY) {
                item(key = "tipCarousel") {
                    HomeReactivationTipsCarousel(
                        model = tips,
                        onEvent = onAnalyticsEvent,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = ZestSpacing.small_2)
                            .padding(top = ZestSpacing.medium_2)
                            .animateItem(),
                    )
                }
            }
        }

        // The deliveries, banners and cookbook sections follow the same rule as the sections
        // above: an EMPTY model means no list item at all.
        if (homeUiModel.deliveriesSectionUiModel != DeliveriesSectionUiModel.EMPTY) {
            item(key = "deliveries") {
                DeliveriesSection(
                    uiModel = homeUiModel.deliveriesSectionUiModel,
                    onRouteNavigationRequested = onNavigationRequest,
                    onAnalyticsEvent = onAnalyticsEvent,
                    modifier = Modifier
                        .padding(top = ZestSpacing.extraExtraSmall)
                        .fillMaxWidth()
                        .animateItem(),
                )
            }
        }

        if (homeUiModel.reactivationBannersSectionUiModel != ReactivationBannersSectionUiModel.EMPTY) {
            item(key = "banners") {
                BannersSection(
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_1)
                        .fillMaxWidth()
                        .animateItem(),
                    uiModel = homeUiModel.reactivationBannersSectionUiModel,
                    onRouteNavigationRequested = onNavigationRequest,
                    onLinkClicked = onLinkClicked,
                    onAnalyticsEvent = onAnalyticsEvent,
                )
            }
        }

        if (homeUiModel.cookbookCtaUiModel != CookbookCtaUiModel.EMPTY) {
            item(key = "cookbook") {
                CookbookCta(
                    modifier = Modifier
                        .padding(top = ZestSpacing.extraSmall)
                        .animateItem()
                        .testTag("cookbookTag"),
                    uiModel = homeUiModel.cookbookCtaUiModel,
                    onClickListener = {
                        onAnalyticsEvent(
                            ReactivationHomeAnalyticsEvent.BannerClick(it.campaignId, it.type),
                        )
                        onLinkClicked(it.linkUrl)
                    },
                )
            }
        }
    }
}
