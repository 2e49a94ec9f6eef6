package com.zendemex.domain.menu.model

/**
 * The week's courses; [mealsPreselected] is true while they are still the ones preselected for the
 * customer (no meals chosen yet).
 */
data class Meals(
    val courses: List<Course>,
    val mealsPreselected: Boolean
)
