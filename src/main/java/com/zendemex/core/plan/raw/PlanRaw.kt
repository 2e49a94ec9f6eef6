/*
 * Plan record decoded by kotlinx.serialization, where only canceledAt and planType may be null.
 */
package com.zendemex.core.plan.raw

import kotlinx.serialization.Serializable

@Serializable
data class PlanRaw(
    val id: String,
    val customerId: String,
    val canceledAt: String?,
    val planType: String?
)
