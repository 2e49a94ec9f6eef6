package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outcome of opening a store category from JavaScript. Each SerialName equals its value.
 */
@Serializable
enum class NavigateToCategoryResultResult(val value: String) {
    @SerialName("navigated")
    Navigated("navigated"),
    @SerialName("cancelled")
    Cancelled("cancelled"),
}
