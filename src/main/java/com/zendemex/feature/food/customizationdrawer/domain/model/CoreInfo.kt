package com.zendemex.feature.food.customizationdrawer.domain.model

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.menu.api.RecipeId

/**
 * What the customization drawer of [recipeId] is built from: the week's courses, its current
 * selection and picked variations.
 */
data class CoreInfo(
    val recipeId: RecipeId,
    val country: Country,
    val delivery: Delivery,
    val courses: List<Course>,
    val selectedCourses: List<SelectedCourse>,
    val recipeModularityState: RecipeModularityState,
    val isInteractionEnabled: Boolean
) {
    data class Delivery(val deliveryDate: DeliveryDate)
}
