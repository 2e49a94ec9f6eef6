package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Screens the benefits drawer can open on. Each SerialName equals its value.
 */
@Serializable
enum class BenefitsDrawerScreens(val value: String) {
    @SerialName("overview")
    Overview("overview"),
    @SerialName("details")
    Details("details"),
}
