/*
 * Carries the tracking title, code, id and link for display, plus a flag for whether the code is
 * shown.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import com.zendemex.support.presentation.model.UiModel

data class TrackDeliveryUiModel(
    val trackingTitle: String,
    val trackingCode: String,
    val trackingId: String,
    val trackingLink: String,
    val showTrackingCode: Boolean
) : UiModel
