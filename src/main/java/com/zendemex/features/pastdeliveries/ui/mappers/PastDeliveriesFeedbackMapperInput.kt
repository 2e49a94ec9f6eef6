package com.zendemex.features.pastdeliveries.ui.mappers

import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus

/** A failed load and the status it failed in. */
data class PastDeliveriesFeedbackMapperInput(
    val error: Throwable,
    val status: PastDeliveriesStatus,
)
