package com.zendemex.domain.menu.model

/**
 * Saved quantity of a course, and how many of it may be chosen: [Limited] to [Limited.limit], or
 * [Unlimited].
 */
sealed class CourseSelection(open val quantity: Int) {
    data class Limited(override val quantity: Int, val limit: Int) : CourseSelection(quantity)
    data class Unlimited(override val quantity: Int) : CourseSelection(quantity)
}
