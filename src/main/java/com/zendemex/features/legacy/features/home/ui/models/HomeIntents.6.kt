package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.support.mvi.Intent
import java.util.Locale

sealed class HomeIntents : Intent {

    /**
     * Only ShowSingleDelivery, ShowStoreFront and SubscribeOnDeepLinks extend Internal; the other
     * nested classes extend HomeIntents directly, so an `is Internal` check does not match them.
     */
    sealed class Internal : HomeIntents() {
        data class ShowRescheduleDelivery(
            val subscriptionId: String,
            val weekId: String
        ) : HomeIntents()

        data class ShowSingleDelivery(
            val weekId: String,
            val deepLinkAction: SingleDeliveryAction? = null
        ) : Internal()

        data class ShowPauseSurvey(
            val subscriptionId: String,
            val weekId: String,
            val currentWeek: String,
            val loyalty: Int,
            val customerId: String,
            val productFamilyHandle: String
        ) : HomeIntents()

        /**
         * Private constructor properties still take part in the generated equals, hashCode and
         * toString, so two banners with different indexes are unequal intents.
         */
        data class ShowWeeklyBanner(
            private val weekIndex: Int,
            private val message: String
        ) : HomeIntents()

        data class ShowPaymentChangeScreen(
            val subscriptionId: String,
            val workflow: ChangePaymentMethodWorkflow
        ) : HomeIntents()

        /**
         * subscriptionCancelledAt is private but still counts in equality; locale has no default,
         * so every caller must pass one.
         */
        data class ShowSegments(
            val segments: List<Segment>,
            val isActive: Boolean = true,
            private val subscriptionCancelledAt: String = "",
            val isReactivationBannerEnabled: Boolean = false,
            val locale: Locale
        ) : HomeIntents()

        data class ShowTrackingData(
            val deliveryDateId: String
        ) : HomeIntents()

        data class ShowPostResizeDeliveryFlow(
            val weekId: String,
            val newSku: String
        ) : HomeIntents()

        data class ShowPostDonateDeliveryFlow(val weekId: String) : HomeIntents()

        data class ShowPostEditDeliverySuccessMessageFlow(val message: String) : HomeIntents()

        data class ShowStoreFront(
            private val subscriptionId: String,
            val weekId: String
        ) : Internal()

        data class ShowStorefrontForWeek(
            val subscriptionId: String,
            val weekId: String
        ) : HomeIntents()

        /**
         * A data object has a single instance and a readable toString, so it can be matched by
         * equality.
         */
        data object SubscribeOnDeepLinks : Internal()

        data class TrackFutureWeeks(val deliveryDates: List<DeliveryDate>) : HomeIntents()
    }
}
