package com.zendemex.features.pastdeliveries.ui.model

/** The list of past deliveries: a header per week followed by its recipes. */
data class PastDeliveriesUiModel(
    val status: PastDeliveriesStatus,
    val pastMenuListItems: List<PastMenuListItem>,
) {
    companion object {
        val EMPTY = PastDeliveriesUiModel(PastDeliveriesStatus.LoadingFirstPage, emptyList())
    }
}
