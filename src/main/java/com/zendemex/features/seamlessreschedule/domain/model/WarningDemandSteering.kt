/*
 * Holds what GetWarningSeamlessReschedule emits for one week: delivery date, subscription id,
 * permanent-switch eligibility and locale.
 */
package com.zendemex.features.seamlessreschedule.domain.model

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import java.util.Locale

data class WarningDemandSteering(
    val deliveryDate: DeliveryDate,
    val subscriptionId: String,
    val isPermanentSwitchEligible: Boolean,
    val locale: Locale,
)
