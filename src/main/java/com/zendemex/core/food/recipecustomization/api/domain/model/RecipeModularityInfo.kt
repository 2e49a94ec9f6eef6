package com.zendemex.core.food.recipecustomization.api.domain.model

import com.zendemex.domain.menu.model.CourseModularity

/**
 * A course ([courseIndex]) that belongs to the variation group [courseModularity].
 */
data class RecipeModularityInfo(
    val courseIndex: Int,
    val courseModularity: CourseModularity
)
