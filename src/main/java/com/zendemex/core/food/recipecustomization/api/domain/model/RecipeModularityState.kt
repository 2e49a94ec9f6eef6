package com.zendemex.core.food.recipecustomization.api.domain.model

/**
 * The variations picked in a week: [groups] maps a group's default variation index to the course
 * index picked in it.
 */
data class RecipeModularityState(
    val groups: Map<Int, Int>
) {
    companion object {
        val EMPTY = RecipeModularityState(emptyMap())
    }
}
