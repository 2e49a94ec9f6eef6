package com.zendemex.core.reactivation.data.model

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.data.configuration.model.feature.TipRaw
import kotlinx.serialization.Serializable

/** The reactivation home's configured tips and banners. */
@Serializable
data class ReactivationHomeRaw(
    val tips: List<TipRaw> = emptyList(),
    val banners: List<HomeBannerRaw> = emptyList(),
)
