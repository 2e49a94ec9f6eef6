/*
 * Describes a future-weeks event for one subscription and plan, with each subtype fixing the user
 * action and the event name.
 */
package com.zendemex.core.guidedhomeonboarding.ui.analytics.model

sealed class ShowFutureWeeksEventData(
    open val subscriptionId: String,
    open val planId: String,
    val userAction: UserAction,
    val eventName: String
) {

    enum class UserAction(val value: String) {
        CLICK("click"),
        DISPLAY("display")
    }

    /**
     * Redeclaring the ids here makes them data-class properties, used by equals and copy, while
     * the action and event name stay fixed in the base class.
     */
    data class Display(
        override val subscriptionId: String,
        override val planId: String
    ) : ShowFutureWeeksEventData(
        subscriptionId = subscriptionId,
        planId = planId,
        userAction = UserAction.DISPLAY,
        eventName = "Onboarding_ShowFutureWeeks"
    )

    data class Click(
        override val subscriptionId: String,
        override val planId: String
    ) : ShowFutureWeeksEventData(
        subscriptionId = subscriptionId,
        planId = planId,
        userAction = UserAction.CLICK,
        eventName = "Onboarding_ClickShowFutureWeeks"
    )
}
