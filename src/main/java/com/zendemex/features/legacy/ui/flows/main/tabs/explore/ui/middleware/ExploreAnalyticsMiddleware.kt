/*
 * Turns analytics commands from the explore screen into tracking calls and never emits events
 * back. execute picks a branch by command type, and each branch wraps one tracking-helper call in
 * an Observable that completes empty, so the call runs on subscription rather than when execute is
 * invoked.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.middleware

import com.zendemex.core.api.cookbok.IsCookbookWebExperimentEnabled
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.domain.ExploreTrackingHelper
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreCommand
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

class ExploreAnalyticsMiddleware(
    private val trackingHelper: ExploreTrackingHelper,
    private val isCookbookWebExperimentEnabled: IsCookbookWebExperimentEnabled,
) : SimpleMiddleware<ExploreCommand.Analytics, ExploreEvent.Internal> {
    /**
     * The when is an expression with no else branch, so it must cover every Analytics subtype, and
     * a new subtype will not compile until it gets a branch.
     */
    override fun execute(command: ExploreCommand.Analytics): Observable<ExploreEvent.Internal> {
        return when (command) {
            is ExploreCommand.Analytics.OnPromoBannerClick -> sendOnSustainabilityPromoClickedEvent(command.title)
            ExploreCommand.Analytics.OnScreenOpened -> openScreen()
        }
    }

    private fun sendOnSustainabilityPromoClickedEvent(title: String) = Observable.fromCompletable<ExploreEvent.Internal> {
        trackingHelper.sendOnSustainabilityPromoClickedEvent(title)
        it.onComplete()
    }

    private fun openScreen() = Observable.fromCompletable<ExploreEvent.Internal> {
        trackingHelper.openScreen(determineScreenName())
        it.onComplete()
    }

    /**
     * The experiment flag is read each time a screen-open is tracked, so the name follows the
     * flag's current value: true gives CB_SCREEN_NAME and false gives ALL_RECIPES_SCREEN_NAME.
     */
    private fun determineScreenName(): String {
        return if (isCookbookWebExperimentEnabled()) {
            CB_SCREEN_NAME
        } else {
            ALL_RECIPES_SCREEN_NAME
        }
    }

    private companion object {
        private const val CB_SCREEN_NAME = "Cookbook Webview"
        private const val ALL_RECIPES_SCREEN_NAME = "All Recipes"
    }
}
