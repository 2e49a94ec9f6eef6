package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.mvi.Intent

// Intent hierarchy for the home screen.
sealed class HomeIntents : Intent {

    /**
     * Nesting here only scopes the names: LoadBenefitsSurvey is the only class that extends
     * Internal, so an `is Internal` check matches just that intent.
     */
    sealed class Internal : HomeIntents() {

        // region Utility intents
        data class LoadDeliveryStatus(val weekIndex: Int, val weekId: String) : HomeIntents()
        data class LoadDeliveriesWeeks(val weekIndexes: List<Int>, val isSubscriptionActive: Boolean) : HomeIntents()
        data class LoadGuidedHomeConfiguration(val subscriptionId: String, val firstDeliveryWeekId: String) : HomeIntents()
        data class LoadGuidedHomeOnboarding(val subscriptionId: String, val firstDeliveryWeekId: String) : HomeIntents()
        data class LoadConfiguration(val subscriptionId: String, val isActive: Boolean, val subscriptionCancelledAt: String) : HomeIntents()
        data object LoadBenefitsSurvey : Internal()
        /**
         * A plain object keeps the default toString with a hash, unlike the data objects, so logs
         * show these intents less readably.
         */
        object HideDeliveriesHeader : HomeIntents()
        data class HideWeek(val index: Int) : HomeIntents()
        data class HideEarlyCheckInPill(val weekId: String) : HomeIntents()
        object LoadGreetings : HomeIntents()
        data class CrossSellingClicked(val url: String) : HomeIntents()

        // endregion

        // region Edit Delivery Actions
        sealed class EditDeliveryActions : HomeIntents() {

            /**
             * The enclosing sealed class lets a `when` over EditDeliveryActions be exhaustive
             * across these five without an else branch.
             */
            data class OpenEditDelivery(val weekId: String) : EditDeliveryActions()
            data class OpenRescheduleDelivery(val weekId: String) : EditDeliveryActions()
            data class OnEditDeliveryResult(val result: EditDeliveryRoute.EditDeliveryResult, val weekId: String) : EditDeliveryActions()
            data class OnDeliveryDonateSuccessDialogClosed(val weekId: String) : EditDeliveryActions()
            data class OnDeliveryResizeSuccessDialogClosed(
                val weekId: String,
                val newSku: String
            ) : EditDeliveryActions()
        }

        // endregion

        // region Result handling intents
        data class HandleEditDeliveryResult(
            val result: EditDeliveryRoute.EditDeliveryResult,
            val weekId: String
        ) : HomeIntents()

        data class HandleDeliveryPauseSuccess(
            val weekId: String
        ) : HomeIntents()

        data class HandlePostEditDeliverySuccessMessage(
            val result: EditDeliveryRoute.EditDeliveryResult,
            val weekId: String
        ) : HomeIntents()

        // endregion
    }
}
