/*
 * Builds the data for the second onboarding page from a program. The milestone's benefits go
 * through the mapper, each status is forced to LOCKED, and the list is handed to the benefits card
 * provider. The provider's single result is then wrapped in OnboardingSecondPageInfo.
 */
package com.zendemex.features.loyaltyprogram.onboarding.domain.usecase

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitcard.api.LoyaltyBenefitsCardUiModelProvider
import com.zendemex.core.loyaltyprogram.domain.model.Program
import com.zendemex.features.loyaltyprogram.onboarding.domain.mapper.ProgramMilestoneBenefitsRequestInfoMapper
import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OnboardingSecondPageInfo
import io.reactivex.rxjava3.core.Single

internal class GetOnboardingSecondPageInfoUseCase(
    private val loyaltyBenefitsCardUiModelProvider: LoyaltyBenefitsCardUiModelProvider,
    private val programMilestoneBenefitsRequestInfoMapper: ProgramMilestoneBenefitsRequestInfoMapper,
) {

    operator fun invoke(program: Program): Single<OnboardingSecondPageInfo> =
        programMilestoneBenefitsRequestInfoMapper.apply(program.milestone)
            .map { it.copy(status = BenefitRequestInfo.BenefitStatus.LOCKED) }
            .let(loyaltyBenefitsCardUiModelProvider::get)
            .map(::OnboardingSecondPageInfo)
}
