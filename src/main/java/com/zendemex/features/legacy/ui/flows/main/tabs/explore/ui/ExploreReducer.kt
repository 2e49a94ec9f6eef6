/*
 * Turns Explore screen events into state changes and commands. UI events never change state; they
 * only emit commands: the initial data load on Init, and analytics on a banner click or on screen
 * open. The single internal event carries the loaded data. It replaces the screen model and
 * derives the banner and link-handling flags, and emits no further commands.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreCommand
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent.Internal
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent.Ui
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The Ui and Internal class tokens let the base reducer send each event to either ui or internal.
 */
class ExploreReducer : ScreenDslReducer<ExploreEvent, ExploreEvent.Ui, ExploreEvent.Internal, ExploreState, ExploreCommand>(
    Ui::class,
    Internal::class,
) {

    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> commands {
                +ExploreCommand.LoadInitialData
            }
            is Ui.OnPromoBannerClick -> commands {
                +ExploreCommand.Analytics.OnPromoBannerClick(event.title)
            }
            Ui.OnScreenOpened -> commands {
                +ExploreCommand.Analytics.OnScreenOpened
            }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> state {
                // The banner is visible only when it differs from EMPTY, which the mapper returns
                // when there is no promo data.
                val isBannerVisible = event.uiModel.bannerUiModel != SustainabilityPromoUiModel.EMPTY
                val isOpenDeeplink = event.uiModel.bannerUiModel.isDeeplink
                // openWebView is always the opposite of isOpenDeeplink. A deeplink banner gives
                // isOpenDeeplink true and openWebView false, so the click handler takes only one
                // route.
                copy(
                    screenModel = event.uiModel,
                    showCookbookWebview = event.showCookbookWebview,
                    shouldShowBlockedRecipesList = event.showBlockedList,
                    isBannerVisible = isBannerVisible,
                    openWebView = !isOpenDeeplink,
                    isOpenDeeplink = isOpenDeeplink,
                )
            }
        }
    }
}
