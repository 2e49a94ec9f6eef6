/*
 * Declares the contract for turning a list of raw home banner configuration entries into
 * HomeBanner models.
 */
package com.zendemex.home.config.api.mapper

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.home.config.api.model.HomeBanner

@JvmSuppressWildcards
interface BannerDomainMapper {
    fun apply(banners: List<HomeBannerRaw>): List<HomeBanner>
}
