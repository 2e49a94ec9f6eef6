/*
 * Lists the requests that the reactivation home's middleware delegate turns into events. A payload
 * is the only input its handler gets, so each section command carries the subscription or list it
 * needs.
 */
package com.zendemex.features.reactivationhome.ui.model

import com.zendemex.core.reactivationtipcarousel.domain.model.ReactivationTip
import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivation.tracking.ReactivationEvent

sealed class ReactivationHomeCommand {
    /**
     * Needs no payload, because the delegate fetches the subscription and the configuration
     * itself.
     */
    data object LoadInitialData : ReactivationHomeCommand()
    data object LoadGreetingsData : ReactivationHomeCommand()
    data class LoadReactivationPlanSection(val subscriptionBFF: SubscriptionBFF) : ReactivationHomeCommand()
    data class LoadTipItems(val tips: List<ReactivationTip>) : ReactivationHomeCommand()
    data class LoadDeliveriesSection(val subscriptionBFF: SubscriptionBFF) : ReactivationHomeCommand()
    data class LoadBannersData(val bannerList: List<HomeBannerRaw>, val subscriptionId: String) : ReactivationHomeCommand()
    data object LoadCookBook : ReactivationHomeCommand()
    /**
     * The delegate tracks this event under the home's screen name and emits no event in reply.
     */
    data class Analytics(val event: ReactivationEvent) : ReactivationHomeCommand()
    data class TrackPriceMonitoring(val subscriptionBFF: SubscriptionBFF) : ReactivationHomeCommand()
    data class ScrollReactivateButton(val reactivationScroll: ReactivationScroll) : ReactivationHomeCommand()
    /**
     * Asks for the localised texts of the retry error.
     */
    data object ProcessServerError : ReactivationHomeCommand()
}
