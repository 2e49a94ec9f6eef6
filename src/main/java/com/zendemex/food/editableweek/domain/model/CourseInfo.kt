/*
 * Immutable bundle of a week's courses with the delivery date, already selected recipes,
 * subscription preset, country and an enabled flag.
 */
package com.zendemex.food.editableweek.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.selection.model.SelectedRecipes

/**
 * Holds no logic; value equality compares all eight fields, including the whole courses list.
 */
data class CourseInfo(
    val courses: List<Course>,
    val deliveryDate: DeliveryDate,
    val selectedRecipes: SelectedRecipes,
    val maxMealSizeForSeamless: Int,
    val subscriptionPresetHandle: String,
    val subscriptionPresetName: String,
    val country: Country,
    val isEnabled: Boolean,
)
