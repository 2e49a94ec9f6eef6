package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a native drawer opened from JavaScript was closed. Each SerialName equals its value.
 */
@Serializable
enum class DrawerClosedResultResult(val value: String) {
    @SerialName("closed")
    Closed("closed"),
    @SerialName("cancelled")
    Cancelled("cancelled"),
}
