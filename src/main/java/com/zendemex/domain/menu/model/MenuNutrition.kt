/*
 * Nutrition values of a menu recipe; EMPTY holds zero in all four fields.
 */
package com.zendemex.domain.menu.model

data class MenuNutrition(
    val calories: Float,
    val energy: Float,
    val carbohydrate: Double,
    val protein: Double
) {
    companion object {
        val EMPTY = MenuNutrition(0F, 0F, 0.0, 0.0)
    }
}
