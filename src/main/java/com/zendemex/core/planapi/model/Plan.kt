/*
 * Holds a plan's identifiers, cancellation time and type as strings.
 */
package com.zendemex.core.planapi.model

data class Plan(
    val id: String,
    val customerId: String,
    val canceledAt: String,
    val planType: String,
)
