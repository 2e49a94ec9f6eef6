/*
 * Builds the wallet info for one subscription week from its benefit distribution. Subscription
 * emissions are paired with delivery date emissions, and each pair starts a fresh benefit
 * distribution observation. Each Data result is narrowed to the delivery for that date and mapped
 * with the country, renaming flag and benefits config. Any failure anywhere in the chain turns
 * into a final WalletInfo.EMPTY emission.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.BenefitsConfigDataProvider
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.customerwallet.mapper.DeliveryBenefitsMapper
import com.zendemex.domain.customerwallet.model.BenefitDistributionResult
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Observable

class DefaultGetBenefitDistributionInfoUseCase(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val countryProvider: CountryProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getBenefitDistributionUseCase: GetBenefitDistributionUseCase,
    private val deliveryBenefitsMapper: DeliveryBenefitsMapper,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    private val benefitsConfigDataProvider: BenefitsConfigDataProvider
) : GetBenefitDistributionInfoUseCase {

    override fun observe(params: GetBenefitDistributionInfoUseCase.Params): Observable<WalletInfo> {
        return fetchBenefitDistribution(params)
    }

    /**
     * switchMap disposes the previous benefit observation whenever a new subscription and delivery
     * date pair arrives, so only the latest pair's data is mapped.
     */
    private fun fetchBenefitDistribution(params: GetBenefitDistributionInfoUseCase.Params) =
        getSubscriptionAndDeliveryDate(params.subscriptionId, params.weekId)
            .switchMap { (subscription, deliveryDate) ->
                getBenefitDistributionUseCase.observe(
                    GetBenefitDistributionUseCase.Params(
                        subscription, params.weekId
                    )
                ).map { result ->
                    when (result) {
                        is BenefitDistributionResult.Data -> {
                            // first throws when no delivery's hfWeek matches the delivery date id.
                            // The outer onErrorReturn turns that into EMPTY and ends the stream.
                            val delivery = result.benefitDistribution.deliveries
                                .first { it.hfWeek == deliveryDate.id }
                            DeliveryBenefits(delivery, result.benefitDistribution.promises).let {
                                // The delivery state tells the mapper how far the week's delivery
                                // has progressed. The renaming flag and config are read again for
                                // every emitted result.
                                deliveryBenefitsMapper.apply(
                                    deliveryBenefits = it,
                                    deliveryState = deliveryDate.state,
                                    countryCode = countryProvider.getCountry(),
                                    isRenamingEnabled = isLoyaltyProgramRenamingEnabled(),
                                    benefitsConfigDataProvider.provide()
                                )
                            }
                        }

                        is BenefitDistributionResult.None -> WalletInfo.EMPTY
                    }
                }
            }.onErrorReturn { WalletInfo.EMPTY }

    /**
     * Observable.zip pairs emissions by position: the first subscription goes with the first
     * delivery date, and so on. A new pair appears only when both sources have emitted again, and
     * one source's error fails the whole zip.
     */
    private fun getSubscriptionAndDeliveryDate(
        subscriptionId: String,
        weekId: String
    ): Observable<Pair<Subscription, DeliveryDate>> = Observable.zip(
        singleSubscriptionRepository.getSubscription(subscriptionId),
        getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(
                subscriptionId, weekId
            )
        ),
        pair()
    )
}
