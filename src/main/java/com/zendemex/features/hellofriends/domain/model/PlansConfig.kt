/*
 * The plans' configuration, together with every plan on offer.
 */
package com.zendemex.features.hellofriends.domain.model

data class PlansConfig(val config: Config, val plans: List<Plan>)
