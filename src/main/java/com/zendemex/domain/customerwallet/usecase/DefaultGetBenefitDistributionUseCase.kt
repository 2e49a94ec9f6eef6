/*
 * Builds the benefit distribution result for one week of a subscription. It zips the delivery
 * dates with the first editable date and checks both the requested week and the subscription. It
 * then asks the repository for a distribution that covers the editable weeks, and keeps that
 * distribution only if the requested week has units. Each new zipped pair restarts the chain
 * through switchMap. Every failure along the way, including a week that cannot be found, becomes
 * BenefitDistributionResult.None instead of an error.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.domain.customerwallet.BenefitDistributionRepository
import com.zendemex.domain.customerwallet.model.BenefitDistribution
import com.zendemex.domain.customerwallet.model.BenefitDistributionRequestRaw
import com.zendemex.domain.customerwallet.model.BenefitDistributionResult
import com.zendemex.domain.customerwallet.model.DeliveryBenefitInfo
import com.zendemex.domain.customerwallet.model.DeliverySelection
import com.zendemex.domain.customerwallet.model.Selections
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Observable

class DefaultGetBenefitDistributionUseCase(
    private val benefitDistributionRepository: BenefitDistributionRepository,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase
) : GetBenefitDistributionUseCase {
    override fun observe(params: GetBenefitDistributionUseCase.Params): Observable<BenefitDistributionResult> =
        with(params) {
            // switchMap drops the repository call made for the previous pair when either source
            // emits again.
            getDeliveryDatesAndFirstEditableWeek(subscription.id).switchMap {
                val deliveryDates = it.first
                val firstEditableDate = it.second
                // first throws if weekId is not among the dates, and the outer onErrorReturn turns
                // that into None.
                val deliveryDate = deliveryDates.first { it.id == weekId }
                // Both checks must pass before the repository is called; otherwise this pair emits
                // a single None.
                if (deliveryDate.isDeliveryDateValid() && subscription.isValidSubscription()) {
                    deliveryDates
                        .filterNonEditableWeeks(firstEditableDate)
                        .getValidatedBenefit(deliveryDate, subscription)
                } else {
                    Observable.just(BenefitDistributionResult.None)
                }
            }.onErrorReturn { BenefitDistributionResult.None }
        }

    /**
     * zip pairs the n-th date list with the n-th first editable date, so it emits only as often as
     * the slower source.
     */
    private fun getDeliveryDatesAndFirstEditableWeek(subscriptionId: String) =
        Observable.zip(
            getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(subscriptionId)),
            getFirstEditableDeliveryDateUseCase.observe(subscriptionId),
            pair()
        )

    private fun DeliveryDate.isDeliveryDateValid() = id.isNotBlank() && cutoffDate.isNotBlank()

    private fun Subscription.isValidSubscription() =
        !isCanceled && isAccessible && customerPlanId.isNotEmpty()

    /**
     * Keeps the first editable week and every week after it. For [w1, w2, w3] with w2 first
     * editable, indexOf gives 1 and the result is [w2, w3]. If that week is absent, indexOf
     * returns -1 and subList throws, which also ends in None.
     */
    private fun List<DeliveryDate>.filterNonEditableWeeks(firstEditableWeek: DeliveryDate) =
        subList(indexOf(firstEditableWeek), size)

    /**
     * The request is built from the trimmed list, while validity is judged only for the requested
     * week. So a requested week that lies before the first editable week is not in the response
     * and gives None.
     */
    private fun List<DeliveryDate>.getValidatedBenefit(deliveryDate: DeliveryDate, subscription: Subscription) =
        benefitDistributionRepository.getBenefitDistribution(subscription.id, getRequest(subscription))
            .switchMap {
                val isBenefitValid = it.isBenefitValid(deliveryDate)
                getBenefitDistributionResult(isBenefitValid, it)
            }
            .onErrorReturn { BenefitDistributionResult.None }

    private fun List<DeliveryDate>.getRequest(subscription: Subscription) =
        BenefitDistributionRequestRaw(
            map { it.getDeliverySelection() },
            subscription.customerPlanId,
            subscription.couponCode,
            subscription.voucherInfo.shippedDiscountedBoxes
        )

    private fun DeliveryDate.getDeliverySelection() =
        DeliverySelection(DeliveryBenefitInfo(id, state, cutoffDate), Selections(productHandle))

    /**
     * The requested week is matched by comparing hfWeek with the date id, and a response without
     * that week makes first throw.
     */
    private fun BenefitDistribution.isBenefitValid(deliveryDate: DeliveryDate): Boolean {
        val requestedDelivery = deliveries.first { it.hfWeek == deliveryDate.id }
        return requestedDelivery.units.isNotEmpty()
    }

    private fun getBenefitDistributionResult(
        isBenefitValid: Boolean,
        benefitDistribution: BenefitDistribution
    ) =
        Observable.just(
            if (isBenefitValid) {
                BenefitDistributionResult.Data(benefitDistribution)
            } else {
                BenefitDistributionResult.None
            }
        )
}
