/*
 * Lists the requests that the my-menu tab's middleware turns into events; the commands that load a
 * section carry the subscription they need.
 */
package com.zendemex.features.reactivationmymenu.ui.tea

import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivation.tracking.ReactivationEvent

sealed class ReactivationMyMenuTabCommand {
    /**
     * Has no payload, unlike the section loads, which need a subscription that was already
     * fetched.
     */
    data object LoadSubscription : ReactivationMyMenuTabCommand()
    data class LoadReactivationPlanSection(val subscriptionBFF: SubscriptionBFF) : ReactivationMyMenuTabCommand()
    data class LoadComingUpRecipes(val subscriptionBFF: SubscriptionBFF) : ReactivationMyMenuTabCommand()
    data class ScrollReactivateButton(val reactivationScroll: ReactivationScroll) : ReactivationMyMenuTabCommand()
    data class Analytics(val event: ReactivationEvent) : ReactivationMyMenuTabCommand()
    data object ProcessServerError : ReactivationMyMenuTabCommand()
}
