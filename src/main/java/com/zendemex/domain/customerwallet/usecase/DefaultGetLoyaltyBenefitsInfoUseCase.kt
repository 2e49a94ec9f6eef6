/*
 * Turns loyalty benefit results into lists of wallet benefit info. Each result from the loyalty
 * benefits use case is mapped on its own: None becomes an empty list, and Data goes to the mapper.
 * Along with Data, the mapper receives the current country, the offer details flag, the renaming
 * toggle and each benefit's distance to unlock. An error anywhere in the stream ends it with an
 * empty list.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.customerwallet.mapper.LoyaltyBenefitsMapper
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import io.reactivex.rxjava3.core.Observable

class DefaultGetLoyaltyBenefitsInfoUseCase(
    private val getLoyaltyBenefitsUseCase: GetLoyaltyBenefitsUseCase,
    private val loyaltyBenefitsMapper: LoyaltyBenefitsMapper,
    private val countryProvider: CountryProvider,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
) : GetLoyaltyBenefitsInfoUseCase {
    /**
     * The country and the renaming toggle are read again for every emitted result, so each list
     * uses their values at that moment.
     */
    override fun observe(params: GetLoyaltyBenefitsInfoUseCase.Params): Observable<List<WalletBenefitInfo>> =
        getLoyaltyBenefitsUseCase.observe(params.benefits).flatMap { loyaltyBenefitsResult ->
            when (loyaltyBenefitsResult) {
                is GetLoyaltyBenefitsUseCase.LoyaltyBenefitsResult.None -> Observable.just(emptyList())
                is GetLoyaltyBenefitsUseCase.LoyaltyBenefitsResult.Data -> {
                    Observable.just(
                        getLoyaltyBenefitsInfo(loyaltyBenefitsResult, params.showOfferDetails, params.benefits)
                    )
                }
            }
        }.onErrorReturn { emptyList() }

    private fun getLoyaltyBenefitsInfo(
        loyaltyBenefitsResult: GetLoyaltyBenefitsUseCase.LoyaltyBenefitsResult.Data,
        showOfferDetails: Boolean,
        benefitsRequestInfo: List<BenefitRequestInfo>,
    ): List<WalletBenefitInfo> {
        // Maps each benefit id to its distance to unlock, and when ids repeat, associate keeps the
        // distance of the last entry.
        val distanceToUnlockById = benefitsRequestInfo.associate { it.benefitId to it.distanceToUnlock }
        return loyaltyBenefitsMapper.apply(
            LoyaltyBenefitsMapper.Params(
                loyaltyBenefitsResult.loyaltyBenefits,
                countryProvider.getCountry(),
                showOfferDetails,
                isLoyaltyProgramRenamingEnabled(),
                distanceToUnlockById,
            )
        )
    }
}
