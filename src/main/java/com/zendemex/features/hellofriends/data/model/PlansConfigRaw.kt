/*
 * Deserializable plans payload holding one config and a list of plans, converted here into the
 * domain model.
 */
package com.zendemex.features.hellofriends.data.model

import com.zendemex.features.hellofriends.domain.model.PlansConfig
import kotlinx.serialization.Serializable

@Serializable
data class PlansConfigRaw(
    val config: ConfigRaw,
    val plans: List<PlanRaw>
) {

    /**
     * Mapping keeps the plans' order, and an empty plan list gives an empty domain list.
     */
    fun toDomain(): PlansConfig {
        return PlansConfig(
            config.toDomain(),
            plans.map { plan -> plan.toDomain() }
        )
    }
}
