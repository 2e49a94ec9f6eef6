package com.zendemex.features.pastdeliveries.domain.feature

/** Whether past deliveries are read through the GraphQL proof of concept. */
interface GraphQLPastDeliveryFeature {
    val isEnabled: Boolean
}
