/*
 * Maps each loyalty program banner from the use case's stream into a UI model for the home screen.
 */
package com.zendemex.core.loyaltyhomebanner

import com.zendemex.core.loyaltyhomebanner.ui.mapper.LoyaltyHomeBannerUiMapper
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyProgramBannerUseCase
import io.reactivex.rxjava3.core.Observable

class DefaultLoyaltyHomeBannerProvider(
    private val getLoyaltyProgramBannerUseCase: GetLoyaltyProgramBannerUseCase,
    private val loyaltyHomeBannerUiMapper: LoyaltyHomeBannerUiMapper,
) : LoyaltyHomeBannerProvider {

    /**
     * Each emitted banner is mapped one to one; errors and completion from the use case pass
     * straight through, since no operator here handles them.
     */
    override fun observe(): Observable<LoyaltyHomeBannerUiModel> =
        getLoyaltyProgramBannerUseCase()
            .map(loyaltyHomeBannerUiMapper::map)
}
