package com.zendemex.features.legacy.features.planmenuseparation.domain.model

import com.zendemex.features.legacy.features.planmenuseparation.domain.PlanMenuSeparationTrackingHelper

/** A plan-menu separation event of a week of a subscription. */
data class TrackingInfo(
    val event: PlanMenuSeparationTrackingHelper.Event,
    val deliveryDateId: String,
    val subscriptionId: String,
)
