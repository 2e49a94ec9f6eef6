/*
 * Serializable brand categories, where each constant's value string is the same as its own name.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable enum class BrandCategory(val value: String) {
    MealKit("MealKit"),
    RTE("RTE"),
    WLMealKit("WLMealKit"),
}
