/*
 * A menu recipe's nutrition values, where each absent field reads as zero.
 */
package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

@Serializable
data class MenuNutritionRaw(
    val calories: Float = 0F,
    val energy: Float = 0F,
    val carbohydrate: Double = 0.0,
    val protein: Double = 0.0
)
