/*
 * Sealed set of four single-delivery deep-link actions, so `when` matches over them can be
 * exhaustive.
 */
package com.zendemex.route.deeplink.model.action

sealed class FirstEditableWeekAction : SingleDeliveryAction {
    /**
     * When omitted, the week opens without scrolling to add-ons.
     */
    data class OpenWeek(
        val scrollToAddons: Boolean = false
    ) : FirstEditableWeekAction()

    data class OpenRecipe(
        val handle: String
    ) : FirstEditableWeekAction()

    data object OpenEditDelivery : FirstEditableWeekAction()

    data class OpenWalletDrawer(
        private val uri: String
    ) : FirstEditableWeekAction()
}
