package com.zendemex.react.api.data

import com.zendemex.react.api.model.LoyaltyMerchBannerEventData

/**
 * Tells JavaScript which loyalty banner to show.
 */
interface LoyaltyMerchBannerRepository {
    fun update(bannerType: LoyaltyMerchBannerEventData)
}
