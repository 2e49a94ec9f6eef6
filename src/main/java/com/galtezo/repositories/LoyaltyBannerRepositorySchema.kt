/*
 * Serializable wrapper holding a single LoyaltyBannerType value under the key bannerType.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyBannerRepositorySchema(
  val bannerType: LoyaltyBannerType,
)
