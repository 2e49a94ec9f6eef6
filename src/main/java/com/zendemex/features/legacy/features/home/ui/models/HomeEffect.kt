/*
 * The home screen's one-shot effects as a sealed hierarchy of Effect values, each carrying the
 * ids, routes or text a consumer needs to navigate, open a sheet or dialog, track deliveries or
 * show a message. Most cases are data classes, so equality, hashing and copy come from their
 * constructor parameters. Two cases instead hold lateinit properties with private setters and
 * hand-written equality, and two are data objects with no payload. Because the class is sealed, a
 * when expression over HomeEffect must cover every case listed here.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.screen.SingleDeliveryScreen
import com.zendemex.support.mvi.Effect
import com.zendemex.support.presentation.model.UrlPresentation

sealed class HomeEffect : Effect {

    /**
     * Equality and hashing use only intent. equals, hashCode and toString all read it, so each
     * throws UninitializedPropertyAccessException while intent is unassigned.
     */
    class NavigateToMarketItems protected constructor() : HomeEffect() {
        lateinit var intent: HomeNavigationIntents
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToMarketItems) return false
            return intent == other.intent
        }

        /**
         * Built from intent alone, matching equals, so equal instances share a hash.
         */
        override fun hashCode(): Int = intent.hashCode()

        override fun toString(): String = "NavigateToMarketItems(intent=$intent)"
    }

    /**
     * Data class: two instances with equal routes compare equal and hash alike.
     */
    data class ShowStoreFront(val route: DeepLinkInternalRoute) : HomeEffect()

    data class ShowPaymentChangeScreen(
        val subscriptionId: String,
        val workflow: ChangePaymentMethodWorkflow
    ) : HomeEffect()

    data class TrackFutureWeeks(
        val deliveryDates: List<DeliveryDate>,
        val subscriptionId: String
    ) : HomeEffect()

    data class OpenCrossSellingWebView(
        val url: String,
        val toolbarTitle: String
    ) : HomeEffect()

    data class ShowBenefitSurvey(val info: BenefitsSurveyInfo) : HomeEffect()

    data class OpenSingleWeekWeek(val intent: HomeNavigationIntents) : HomeEffect()
    data class NavigateToStorefront(val intent: HomeNavigationIntents) : HomeEffect()

    data class ShowRescheduleDeliveryBottomSheet(
        val subscriptionId: String,
        val weekId: String

    ) : HomeEffect()

    data class ShowSingleDelivery(val route: SingleDeliveryScreen) : HomeEffect()

    data class OpenMenuForWeek(val weekId: String, val subscriptionId: String) : HomeEffect()

    /**
     * Both ids are lateinit with private setters. Reading either before it is assigned, including
     * through equals, hashCode or toString, throws UninitializedPropertyAccessException.
     */
    class NavigateToSelectMeals protected constructor() : HomeEffect() {
        lateinit var weekId: String
            private set
        lateinit var subscriptionId: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToSelectMeals) return false
            // Instances are equal only when both subscriptionId and weekId match.
            if (subscriptionId != other.subscriptionId) return false
            return weekId == other.weekId
        }

        /**
         * Order-sensitive combination with Int overflow wrapping. With subscription hash 1 and
         * week hash 2 this gives 33, while the swapped pair gives 63.
         */
        override fun hashCode(): Int = subscriptionId.hashCode() * 31 + weekId.hashCode()

        override fun toString(): String =
            "NavigateToSelectMeals(subscriptionId=$subscriptionId, weekId=$weekId)"
    }

    data class ShowEditDeliveryBottomSheet(
        val subscriptionId: String,
        val weekId: String
    ) : HomeEffect()

    data class ShowRescheduleDelivery(
        val subscriptionId: String,
        val deliveryDateId: String
    ) : HomeEffect()

    data class ShowPauseSurveyBottomSheet(
        val subscriptionId: String,
        val weekId: String,
        val currentWeek: String,
        val loyalty: Int,
        val customerId: String,
        val productFamilyHandle: String
    ) : HomeEffect()

    data class ShowUltimateUnpauseBottomSheet(
        val subscriptionId: String,
        val deliveryDateId: String
    ) : HomeEffect()

    /**
     * Data object: a single instance whose toString is its name.
     */
    data object NavigateToInboxScreen : HomeEffect()

    data class ShowTracking(val data: HomeTrackingData) : HomeEffect()

    data class ShowPostResizeDeliverySuccessDialog(val weekId: String, val newSku: String) : HomeEffect()

    data class ShowPostDonateDeliverySuccessDialog(val weekId: String) : HomeEffect()

    /**
     * The flag travels with the ids so the consumer can choose how to reschedule without asking
     * the screen again.
     */
    data class ShowDemandSteeringBottomSheet(
        val subscriptionId: String,
        val deliveryDateId: String,
        val newSeamlessRescheduleEnabled: Boolean
    ) : HomeEffect()

    data class OpenLink(val deeplink: UrlPresentation) : HomeEffect()
    data object ShowRateDeliveryScreen : HomeEffect()

    /**
     * The message is already a String, so the consumer displays it as given.
     */
    data class ShowSnackbar(val message: String) : HomeEffect()

    data class ShowElysiumStore(
        val weekId: String,
        val route: DeepLinkInternalRoute
    ) : HomeEffect()
}
