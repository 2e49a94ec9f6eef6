package com.zendemex.route.deeplink.model.action

sealed class WeekAction(open val weekId: String) : SingleDeliveryAction {
    /**
     * The base weekId is open so this data-class property can override it with the same value. A link's
     * [subscriptionId] names the box whose week it is (the week's screen shows the selected subscription).
     */
    data class OpenWeekById(override val weekId: String, val subscriptionId: String? = null) : WeekAction(weekId)
}
