/*
 * Holds two mutable, nullable fields, both null at construction, that any holder may change at any
 * time.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery

class MyDeliveriesState(
    var firstEditableWeek: String? = null,
    var currentDelivery: Delivery? = null
)
