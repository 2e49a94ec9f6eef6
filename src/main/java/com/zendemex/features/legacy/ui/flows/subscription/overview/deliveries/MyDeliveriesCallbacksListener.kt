package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

/**
 * Both members are abstract, so every implementer must handle both selection discard and back
 * press.
 */
interface MyDeliveriesCallbacksListener {
    /**
     * Called when the selection is discarded.
     */
    fun onSelectionDiscarded()

    fun onBackPressed(): Boolean
}
