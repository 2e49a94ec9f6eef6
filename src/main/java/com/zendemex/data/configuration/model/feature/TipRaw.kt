package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/** One reactivation tip of the configured home screen. */
@Serializable
data class TipRaw(
    val icon: String = "",
    val title: String = "",
    val subtitle: String = "",
)
