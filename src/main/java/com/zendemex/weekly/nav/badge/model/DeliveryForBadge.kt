/*
 * Carries delivery fields: status, week, time state and holiday flags. The subscription id and
 * cutoff flag are private but still count in equality and hashing.
 */
package com.zendemex.weekly.nav.badge.model

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

data class DeliveryForBadge(
    private val subscriptionId: String,
    val status: DeliveryStatus,
    val weekId: String,
    val timeState: DeliveryInfo.DeliveryTimeState,
    private val cutoffPassed: Boolean,
    val isHolidayDelivery: Boolean,
    val isHolidayShiftSeasonalBannerEnabled: Boolean,
)
