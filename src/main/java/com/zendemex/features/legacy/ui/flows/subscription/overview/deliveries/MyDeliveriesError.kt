package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

/**
 * A failure to load the deliveries screen, logged with what was being loaded.
 */
class MyDeliveriesError(
    message: String,
    throwable: Throwable,
) : Exception(message, throwable)
