/*
 * Holds one delivery week on the home screen as an immutable UiModel, bundling its identifiers,
 * visibility flags, delivery status, calendar row, recipes, pill state and week action button
 * state.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.support.presentation.model.UiModel
import java.util.Locale

/**
 * The locale and isFirstEditableWeek are private, and isFirstEditableWeek is false unless a caller
 * passes it.
 */
data class HomeDeliveryUiModel(
    val weekIndex: Int,
    val weekId: String,
    val subscriptionId: String,
    val isVisible: Boolean,
    val forceHideWeek: Boolean,
    val deliveryStatus: DeliveryStatus,
    val calendarRowUiModel: HomeCalendarRowUiModel,
    val recipes: List<HomeRecipeUiModel>,
    val pillState: HomePillStateUiModel,
    val deliveryType: DeliveryType,
    val weekActionState: HomeWeekActionButtonStateUiModel,
    private val locale: Locale,
    private val isFirstEditableWeek: Boolean = false,
) : UiModel {
    companion object {
        /**
         * Default instance with weekIndex -1, no recipes, Undefined status and hidden pill and
         * action states; being private, only this class can reach it.
         */
        private val Empty = HomeDeliveryUiModel(
            weekIndex = -1,
            weekId = "",
            subscriptionId = "",
            isVisible = false,
            forceHideWeek = false,
            deliveryStatus = DeliveryStatus.Undefined,
            calendarRowUiModel = HomeCalendarRowUiModel.EMPTY,
            recipes = emptyList(),
            pillState = HomePillStateUiModel.Hidden,
            deliveryType = DeliveryType.ACTIVE,
            weekActionState = HomeWeekActionButtonStateUiModel.Hidden,
            locale = Locale.US,
        )
    }

    /**
     * The recipe models in HomeRecipeUiModel also refer to this enum.
     */
    enum class DeliveryType {
        ACTIVE, REACTIVATION
    }
}
