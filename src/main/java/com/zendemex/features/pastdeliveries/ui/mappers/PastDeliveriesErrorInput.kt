package com.zendemex.features.pastdeliveries.ui.mappers

import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesUiModel

/** What the blank screen is decided from: the load's error (null = loaded) and the list so far. */
data class PastDeliveriesErrorInput(
    val error: Throwable?,
    val screenModel: PastDeliveriesUiModel,
)
