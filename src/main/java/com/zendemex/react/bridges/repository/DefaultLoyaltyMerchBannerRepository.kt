/*
 * Converts loyalty merch banner events from the React API model into the shared-modules
 * LoyaltyBannerType and stores the result as the banner schema.
 */
package com.zendemex.react.bridges.repository

import com.zendemex.react.api.data.LoyaltyMerchBannerRepository
import com.zendemex.react.api.model.LoyaltyMerchBannerEventData
import com.galtezo.repositories.LoyaltyBannerRepositorySchema
import com.galtezo.repositories.LoyaltyBannerType
import com.galtezo.repositories.SharedModulesRepository
import javax.inject.Inject

class DefaultLoyaltyMerchBannerRepository @Inject constructor(
    private val sharedModulesRepository: SharedModulesRepository<LoyaltyBannerRepositorySchema>
) : LoyaltyMerchBannerRepository {

    override fun update(bannerType: LoyaltyMerchBannerEventData) {
        val loyaltyBannerType = bannerType.toLoyaltyBannerType()
        // The previous schema is discarded. Each update replaces the whole value with a new schema
        // that holds only this banner type.
        sharedModulesRepository.transform {
            LoyaltyBannerRepositorySchema(loyaltyBannerType)
        }
    }

    private fun LoyaltyMerchBannerEventData.toLoyaltyBannerType(): LoyaltyBannerType {
        // The when has no else branch and covers four event subclasses. A new subclass therefore
        // breaks compilation here until it is mapped.
        return when (this) {
            is LoyaltyMerchBannerEventData.NoBanner -> LoyaltyBannerType.NoBanner
            is LoyaltyMerchBannerEventData.LoyaltyOptIn -> LoyaltyBannerType.LoyaltyOptIn
            is LoyaltyMerchBannerEventData.LoyaltyMilestoneAchievement -> LoyaltyBannerType.LoyaltyMilestoneAchievement
            is LoyaltyMerchBannerEventData.LoyaltyRewardAchievement -> LoyaltyBannerType.LoyaltyRewardAchievement
        }
    }
}
