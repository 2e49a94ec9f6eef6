/*
 * Turns the loyalty benefits use case's stream into a one-shot list of card UI models. It
 * subscribes on the io scheduler and takes only the first emission. Each benefit becomes a medium,
 * non-compact card on the computation scheduler, and any error yields an empty list.
 */
package com.zendemex.benefitcard.ui

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.LoyaltyBenefitsCardUiModelProvider
import com.zendemex.benefitcard.api.domain.model.BenefitCardSize
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.domain.customerwallet.usecase.GetLoyaltyBenefitsInfoUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class DefaultLoyaltyBenefitsCardUiModelProvider constructor(
    private val loyaltyBenefitsUseCase: GetLoyaltyBenefitsInfoUseCase,
    private val benefitCardMapper: BenefitCardMapper
) : LoyaltyBenefitsCardUiModelProvider {

    /**
     * An error, or a stream that completes without emitting (firstOrError then fails), reaches
     * onErrorReturn, so callers get an empty list instead of a failure.
     */
    override fun get(benefits: List<BenefitRequestInfo>): Single<List<BenefitCardUiModel>> =
        loyaltyBenefitsUseCase.observe(
            GetLoyaltyBenefitsInfoUseCase.Params(benefits, showOfferDetails = false)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .firstOrError()
            .map { loyaltyBenefits ->
                loyaltyBenefits.map { benefitCardMapper.apply(it, BenefitCardSize.M, isCompact = false) }
            }
            .onErrorReturn { emptyList() }
}
