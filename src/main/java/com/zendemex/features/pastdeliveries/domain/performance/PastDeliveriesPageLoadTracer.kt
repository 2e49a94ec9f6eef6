package com.zendemex.features.pastdeliveries.domain.performance

/** Measures how long a page of past deliveries takes to load. */
interface PastDeliveriesPageLoadTracer {
    fun onPageLoadStart()
    fun onPageLoadEnded(isSuccessful: Boolean)
}
