package com.zendemex.food.editableordersummary.domain.model

/**
 * What the summary needs to know of a week's delivery: its course minimum, meal size limit,
 * servings and cutoff date.
 */
data class DeliveryDateInfo(
    val minCoursesSize: Int,
    val maxMealsSize: Int,
    val numberOfPeople: Int,
    val cutOffDate: String
)
