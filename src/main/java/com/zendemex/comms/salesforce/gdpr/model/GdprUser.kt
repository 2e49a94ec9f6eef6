/*
 * Plain GDPR status record with the response's fields but no serialization annotations.
 */
package com.zendemex.comms.salesforce.gdpr.model

data class GdprUser(
    val isGdprDeleted: Boolean,
    val customerId: Int,
    val country: String,
    val customerUuid: String
)
