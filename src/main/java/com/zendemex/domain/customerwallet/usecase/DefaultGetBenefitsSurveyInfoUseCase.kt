/*
 * Produces the attributes for the benefits price-paid survey when its feature flag is on, and
 * BenefitsSurveyInfo.EMPTY when it is off. It first zips the current subscription with the first
 * item of the first-delivery flow. It then uses that subscription id and delivery week to zip the
 * first benefit distribution info with the last successful order. The two results become a map of
 * the current benefit types and the order grand total, and any error in either step returns EMPTY.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.core.customerwallet.api.domain.usecase.GetBenefitsSurveyInfoUseCase
import com.zendemex.deliveries.api.FirstDeliveryProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.customerwallet.mapper.BenefitTypeSurveyMapper
import com.zendemex.domain.orders.GetLastSuccessfulOrderUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.asObservable

class DefaultGetBenefitsSurveyInfoUseCase(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val getBenefitDistributionInfoUseCase: GetBenefitDistributionInfoUseCase,
    private val getLastSuccessfulOrderUseCase: GetLastSuccessfulOrderUseCase,
    private val benefitTypeSurveyMapper: BenefitTypeSurveyMapper,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val firstDeliveryProvider: FirstDeliveryProvider
) : GetBenefitsSurveyInfoUseCase {
    override fun get(params: Unit): Single<BenefitsSurveyInfo> {
        // The flag is read when get is called rather than on subscription, so a Single that is
        // already built keeps the branch chosen at that time.
        return if (statsigFeatureFlagProvider.isEnabled(BENEFITS_PRICE_PAID_SURVEY_FEATURE_FLAG)) {
            getSubscriptionAndFirstEditableWeek()
                .flatMap { (subscription, deliveryStatusInfo) ->
                    getBenefitsSurveyInfo(subscription.id, deliveryStatusInfo.deliveryInfo.weekId)
                        .map { attributes ->
                            BenefitsSurveyInfo(
                                BENEFITS_PRICE_PAID_SURVEY_IDENTIFIER,
                                attributes
                            )
                        }
                }.onErrorReturn { BenefitsSurveyInfo.EMPTY }
        } else {
            Single.just(BenefitsSurveyInfo.EMPTY)
        }
    }

    /**
     * firstOrError turns the first-delivery flow into a Single of its first item, and that Single
     * fails if the flow completes without emitting.
     */
    private fun getSubscriptionAndFirstEditableWeek(): Single<Pair<Subscription, DeliveryStatusInfo>> {
        return Single.zip(
            getCurrentSubscriptionUseCase.get(Unit),
            firstDeliveryProvider().asObservable().firstOrError(),
            pair()
        )
    }

    private fun getBenefitsSurveyInfo(
        subscriptionId: String,
        weekId: String
    ): Single<Map<String, String>> {
        // Both sources are cut down to their first emission, so the zip yields exactly one
        // attribute map.
        return Single.zip(
            getBenefitDistributionInfoUseCase
                .observe(GetBenefitDistributionInfoUseCase.Params(subscriptionId, weekId))
                .firstOrError(),
            getLastSuccessfulOrderUseCase.observe(Unit).firstOrError(),
            pair()
        ).map { (info, order) ->
            val currentBenefit = info.benefits.joinToString { benefit ->
                benefitTypeSurveyMapper.apply(benefit.benefitType).value
            }
            // The current benefit joins each mapped benefit type value with joinToString's default
            // ", " separator, so two benefits give "A, B". The price paid is the grand total's own
            // toString form.
            val pricePaid = order.grandTotal.toString()
            mapOf(
                BENEFITS_PRICE_PAID_SURVEY_KEY_CURRENT_BENEFIT to currentBenefit,
                BENEFITS_PRICE_PAID_SURVEY_KEY_PRICE_PAID to pricePaid
            )
        }
    }

    /**
     * The flag name, the survey identifier and the two strings that serve as keys of the attribute
     * map.
     */
    companion object {
        private const val BENEFITS_PRICE_PAID_SURVEY_FEATURE_FLAG = "benefits_price_paid_sprig_survey"
        private const val BENEFITS_PRICE_PAID_SURVEY_IDENTIFIER = "cs_benefits_price_paid_event"
        private const val BENEFITS_PRICE_PAID_SURVEY_KEY_CURRENT_BENEFIT = "Current_Benefit"
        private const val BENEFITS_PRICE_PAID_SURVEY_KEY_PRICE_PAID = "Price_Paid"
    }
}
