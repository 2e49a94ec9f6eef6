/*
 * Models the data for the two loyalty pill tracking variants, one for Home and one for Cart. Each
 * variant passes its customer, subscription and week values up to the sealed base.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.model

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

sealed class LoyaltyPillTrackingInfo(
    private val customerId: String,
    private val subscriptionId: String,
    private val weekId: String
) {
    /**
     * Adds the program id and delivery week state read by LoyaltyPillHomeEvent; customerId stays
     * private.
     */
    data class HomeLoyaltyPillTrackingInfo(
        private val customerId: String,
        val subscriptionId: String,
        val weekId: String,
        val programId: String,
        val weekStatus: DeliveryDate.State
    ) : LoyaltyPillTrackingInfo(customerId, subscriptionId, weekId)

    /**
     * Adds hfWeek and the country code read by LoyaltyPillCartDisplayEvent.
     */
    data class CartLoyaltyPillTrackingInfo(
        private val customerId: String,
        val subscriptionId: String,
        val weekId: String,
        val hfWeek: String,
        val countryCode: String
    ) : LoyaltyPillTrackingInfo(customerId, subscriptionId, weekId)
}
