/*
 * The states of a home week's action button; each case carries the button models it shows: one
 * button, a pair for meals and delivery, or none for Hidden.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.design.component.button.ZestButtonUiModel

sealed class HomeWeekActionButtonStateUiModel {
    data class DeliveryCheckIn(val uiModel: ZestButtonUiModel) : HomeWeekActionButtonStateUiModel()

    data class PlanMenuSeparation(
        val updateMealsUiModel: ZestButtonUiModel,
        val editDeliveryUiModel: ZestButtonUiModel
    ) : HomeWeekActionButtonStateUiModel()

    data class SkippedStore(val uiModel: ZestButtonUiModel) : HomeWeekActionButtonStateUiModel()

    data object Hidden : HomeWeekActionButtonStateUiModel()
}
