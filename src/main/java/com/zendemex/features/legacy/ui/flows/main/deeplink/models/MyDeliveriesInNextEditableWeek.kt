package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * My deliveries of [subscriptionId], on its next editable week.
 */
data class MyDeliveriesInNextEditableWeek(val subscriptionId: String) : DeepLinkActivityDestination()
