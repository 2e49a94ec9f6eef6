package com.zendemex.homedeliveries.api.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

/**
 * The buttons under a home delivery card, and the action each one starts ([Type]).
 */
sealed interface HomeDeliveryActionsUiModel {

    /** No buttons. */
    data object None : HomeDeliveryActionsUiModel

    data class SingleButton(
        val textButton: String,
        val type: Type,
        val enableButton: Boolean = true,
    ) : HomeDeliveryActionsUiModel

    data class TwoButtons(
        val primaryTextButton: String,
        val primaryActionType: Type,
        val secondaryTextButton: String,
        val secondaryActionType: Type,
    ) : HomeDeliveryActionsUiModel

    data class IconAndTextButtons(
        @DrawableRes val iconButton: Int,
        val iconActionType: Type,
        val textButton: String,
        val textActionType: Type,
    ) : HomeDeliveryActionsUiModel

    /**
     * What a tap on a button of the card does, with the week it applies to.
     */
    sealed interface Type {

        data object None : Type

        data class SelectMeals(
            val weekId: String,
            val deliveryStatus: DeliveryStatus,
            val clickSource: ClickSource,
        ) : Type {
            /** Where on the card the meal selection was asked for; tracked with the click. */
            enum class ClickSource { CALENDAR_ROW_BUTTON, WEEK_ACTIONS_BUTTON, LAYOUT }
        }

        data class EditDelivery(val weekId: String) : Type
        data class RescheduleDelivery(val weekId: String) : Type
        data class TrackDelivery(val weekId: String) : Type
        data class DeliveryCheckIn(val weekId: String) : Type
        data class SkippedStore(val weekId: String) : Type
        data class OpenWallet(val weekId: String, val deliveryStatus: DeliveryStatus) : Type
        data class UnSkipDelivery(val weekId: String, val deliveryStatus: DeliveryStatus) : Type
        data class UnDonateDelivery(val weekId: String, val deliveryStatus: DeliveryStatus) : Type
        data class CookMeals(val weekId: String, val deliveryStatus: DeliveryStatus) : Type
        data class RateDelivery(val weekId: String, val deliveryStatus: DeliveryStatus) : Type

        /** Unpause: choose the slot of the first delivery, proposed [defaultDeliveryDate]. */
        data class ChooseDeliverySlot(
            val weekId: String,
            val defaultDeliveryDate: String,
            val firstAvailableDeliveryDate: String,
        ) : Type
    }
}
