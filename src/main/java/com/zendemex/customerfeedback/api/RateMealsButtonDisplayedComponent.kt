/*
 * Finds the rate meals button in a delivery week model and reports its week id and delivered date
 * through a callback.
 */
package com.zendemex.customerfeedback.api

import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel

interface RateMealsButtonDisplayedComponent {
    fun findButton(uiModel: HomeDeliveryWeekUiModel, onDisplayed: (weekId: String, deliveredDate: String) -> Unit)
}
