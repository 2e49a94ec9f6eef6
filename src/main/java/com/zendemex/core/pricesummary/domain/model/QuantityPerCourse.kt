package com.zendemex.core.pricesummary.domain.model

/** How many units of the menu's course [course] (its index) the product holds. */
data class QuantityPerCourse(
    val course: Int,
    val quantity: Int,
)
