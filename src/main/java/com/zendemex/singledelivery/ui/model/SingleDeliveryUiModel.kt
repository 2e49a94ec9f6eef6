/*
 * Data the single delivery screen shows: a week id plus a deeplink action and nav bar buttons,
 * which default to null and an empty list.
 */
package com.zendemex.singledelivery.ui.model

import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

data class SingleDeliveryUiModel(
    val weekId: String,
    val deeplinkAction: SingleDeliveryAction? = null,
    val navBarActions: List<NavBarActionButton> = emptyList(),
) {

    companion object {
        val EMPTY = SingleDeliveryUiModel("")
    }
}
