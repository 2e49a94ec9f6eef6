package com.zendemex.loyaltyprogram.savingsreassurance.domain.usecase

import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * The type of the first loyalty benefit applied to the week's order; fails when none is.
 */
class GetBenefitTypeUseCase(
    private val getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase,
) {
    operator fun invoke(weekId: WeekId): Single<BenefitType> =
        getDeliveryBenefitsInfoUseCase.observe(weekId)
            .firstOrError()
            .map { wallet ->
                wallet.benefits.first { it.benefitSource == BenefitSource.LOYALTY && it.isApplied }.benefitType
            }
}
