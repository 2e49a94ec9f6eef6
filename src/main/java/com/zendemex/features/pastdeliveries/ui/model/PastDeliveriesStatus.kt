package com.zendemex.features.pastdeliveries.ui.model

/**
 * Where loading stands. [weekId] is the week the next page starts from: while a page loads, that
 * page's week; once loaded, the following page's week, empty when there is none.
 */
sealed class PastDeliveriesStatus(open val weekId: String) {
    data object LoadingFirstPage : PastDeliveriesStatus("")
    data class LoadingPage(override val weekId: String) : PastDeliveriesStatus(weekId)
    data class LoadedPage(override val weekId: String) : PastDeliveriesStatus(weekId)
}
