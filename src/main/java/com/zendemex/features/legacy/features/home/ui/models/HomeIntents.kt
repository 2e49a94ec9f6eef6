package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.Intent

/**
 * Sealed, so a when over these intents is exhaustive, and adding a subclass forces every such when
 * to handle it.
 */
sealed class HomeIntents : Intent {
    internal sealed class Analytics : HomeIntents() {

        internal object LogOpenScreen : Analytics()

        internal sealed class FirstNonActionableWeek : Analytics() {
            /**
             * Carries all delivery date ids shown on screen, unlike the sibling events, which each
             * carry a single id.
             */
            internal data class TrackIfExists(val deliveryDateIdsOnScreen: List<String>) : FirstNonActionableWeek()
            internal data class TrackOpenWeek(val deliveryDateId: String) : FirstNonActionableWeek()
            internal data class TrackOpenRecipe(val deliveryDateId: String) : FirstNonActionableWeek()
        }

        /**
         * Each subclass overrides deliveryDateId and passes the same value to the base, so a
         * handler can read it from any EditDelivery without matching the subtype.
         */
        internal sealed class EditDelivery(open val deliveryDateId: String) : Analytics() {
            internal data class TrackEditDeliveryButtonClickEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackResizeDeliverySuccessEvent(override val deliveryDateId: String, val newSku: String) : EditDelivery(deliveryDateId)
            internal data class TrackCloseResizeConfirmationDialogEvent(override val deliveryDateId: String, val newSku: String) : EditDelivery(deliveryDateId)
            internal data class TrackDonateDeliverySuccessEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackPauseDeliverySuccessEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackRescheduleDeliveryButtonClickEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
            internal data class TrackCloseDonateConfirmationDialogEvent(override val deliveryDateId: String) : EditDelivery(deliveryDateId)
        }

        /**
         * week on the base and weekId on each subclass hold the same value; code handling the base
         * type reads week.
         */
        internal sealed class CustomerWalletPill(val week: WeekId) : Analytics() {
            internal data class TrackDisplay(val weekId: WeekId) : CustomerWalletPill(weekId)
            internal data class TrackClick(val weekId: WeekId) : CustomerWalletPill(weekId)
        }

        internal data object LogHomeSeen : Analytics()

        internal data object LogInboxIconClick : Analytics()

        internal data class LogMoreClick(val navigationUrl: String) : Analytics()

        internal sealed class EarlyCheckInPill : Analytics() {
            internal object TrackDisplay : EarlyCheckInPill()
            internal object TrackClose : EarlyCheckInPill()
            internal object TrackClick : EarlyCheckInPill()
        }

        internal enum class InteractionType {
            CLICK,
            DISPLAY,
            CLOSE,
        }
    }

}
