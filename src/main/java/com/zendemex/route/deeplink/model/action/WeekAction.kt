package com.zendemex.route.deeplink.model.action

sealed class WeekAction(open val weekId: String) : SingleDeliveryAction {
    /**
     * The base weekId is open so this data-class property can override it with the same value.
     */
    data class OpenWeekById(override val weekId: String) : WeekAction(weekId)
}
