package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Which kind of meal selection JavaScript finished. Each SerialName equals its value.
 */
@Serializable
enum class MealSelectionDoneType(val value: String) {
    @SerialName("mealKitDone")
    MealKitDone("mealKitDone"),
    @SerialName("readyToEatDone")
    ReadyToEatDone("readyToEatDone"),
}
