/*
 * Closed set of layouts for a week's order-management section. ActiveWeek and PausedWeek carry
 * ready-to-show label text, and ActiveWeek also carries an edit flag. Default carries nothing and
 * is what the mappers return when order management is disabled.
 */
package com.zendemex.singleweekordermanagement.ui.model

sealed interface OrderManagementLayoutTypeUiModel {
    data class ActiveWeek(
        val changeMealText: String,
        val rescheduleDeliveryText: String,
        val skipDeliveryText: String,
        val isEditDeliveryActionsAllowed: Boolean
    ) : OrderManagementLayoutTypeUiModel

    data class PausedWeek(
        val unskipText: String,
        val rescheduleDeliveryText: String,
        val changeOrderSizeText: String,
        val unskipMessageDisclaimerText: String
    ) : OrderManagementLayoutTypeUiModel

    data object Default : OrderManagementLayoutTypeUiModel
}
