/*
 * Serializable plan data that converts into the domain Plan.
 */
package com.zendemex.features.hellofriends.data.model

import com.zendemex.features.hellofriends.domain.model.Plan
import kotlinx.serialization.Serializable

@Serializable
data class PlanRaw(
    val handle: String,
    val children: List<ChildRaw>
) {

    fun toDomain(): Plan = Plan(
        handle = handle,
        children = children.map { it.toDomain() }
    )
}
