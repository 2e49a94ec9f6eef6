package com.zendemex.core.food.recipecustomization.api.domain.mapper

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.domain.menu.model.Course

/**
 * A course's place in its variation group; null for a course without variations.
 */
class RecipeModularityInfoMapper {
    fun apply(course: Course): RecipeModularityInfo? =
        course.variations?.let { RecipeModularityInfo(courseIndex = course.index, courseModularity = it) }
}
