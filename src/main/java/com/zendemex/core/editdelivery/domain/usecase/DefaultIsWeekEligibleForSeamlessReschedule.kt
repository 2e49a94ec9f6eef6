/*
 * Decides whether a subscription's week may be rescheduled seamlessly. invoke first rejects weeks
 * switched off by configuration. It then reads the week's first delivery date, resolves the
 * delivery option handle and loads delivery date options for the product and postcode. The answer
 * is true only when the selected option is OVERLOADED on a regular date and the same date offers a
 * valid option with lower utilization. Every early exit yields Single.just(false), while errors
 * from the two upstream use cases propagate.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.SeamlessReschedulingToggle
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionInfo
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.model.UtilizationFactor
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single

class DefaultIsWeekEligibleForSeamlessReschedule(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
    private val universalToggle: UniversalToggle,
    private val configurationRepository: ConfigurationRepository
) : IsWeekEligibleForSeamlessReschedule {

    override fun invoke(weekId: String, subscription: Subscription): Single<Boolean> {
        val feature = configurationRepository.configuration.features.seamlessRescheduling

        val list = feature?.disabledWeeks ?: emptyList()

        // A week listed in disabledWeeks is rejected even when the toggle is on; with no
        // seamlessRescheduling configuration at all, both checks pass and eligibility comes from
        // the delivery data.
        return if (isFeatureDisabled(feature) || weekId in list) {
            Single.just(false)
        } else {
            returnIfSeamlessRescheduleAllowed(weekId, subscription)
        }
    }

    /**
     * Counts as disabled only when a configuration exists and the toggle reports it off; a null
     * feature never disables.
     */
    private fun isFeatureDisabled(feature: SeamlessReschedulingToggle?): Boolean {
        val featureEnabled = universalToggle.isFeatureEnabled(feature)
        return feature != null && !featureEnabled
    }

    private fun returnIfSeamlessRescheduleAllowed(
        weekId: String,
        subscription: Subscription
    ): Single<Boolean> {
        // Only the first emitted delivery date is used; firstOrError fails with
        // NoSuchElementException if the stream completes empty.
        return getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(subscription.id, weekId)
        ).firstOrError()
            .flatMap { deliveryDate ->
                returnIfDeliveryHandleEmpty(deliveryDate, subscription)
            }
    }

    private fun returnIfDeliveryHandleEmpty(
        deliveryDate: DeliveryDate,
        subscription: Subscription
    ): Single<Boolean> {
        // An empty product handle ends with false before any options lookup.
        if (deliveryDate.productHandle.isEmpty()) return Single.just(false)

        // The delivery date's own option handle wins; the subscription's handle is used only when
        // it is empty, and false follows if both are empty.
        val deliveryOptionHandle = deliveryDate.deliveryOptionHandle.ifEmpty {
            subscription.deliveryOption.handle
        }
        if (deliveryOptionHandle.isEmpty()) return Single.just(false)

        return getDeliveryDateOptionsInfoListByWeekUseCase.observe(
            GetDeliveryDateOptionsInfoListByWeekUseCase.Params(
                deliveryDate.productHandle,
                subscription.shippingAddress.postcode,
                deliveryDate.id
            )
        ).firstOrError().flatMap { deliveryOptions ->
            returnIfUtilisationNotOverloaded(deliveryDate.id, deliveryOptionHandle, deliveryOptions)
        }
    }

    /**
     * weekId receives the delivery date id. If the selected handle is found with HIGH, the result
     * is false; if found with OVERLOADED, the check goes on; if not found, it counts as LOW and
     * gives false.
     */
    private fun returnIfUtilisationNotOverloaded(
        weekId: String,
        deliveryOptionHandle: String,
        deliveryOptions: List<DeliveryDateOptionsInfo>
    ): Single<Boolean> {
        // Utilization of the selected delivery option on regular delivery dates, LOW when not found
        val isAlreadyOverloaded = deliveryOptions.asSequence()
            .filter { it.deliveryDate is DeliveryDateOptionInfo.Regular }
            .flatMap { it.deliveryOptions.asSequence() }
            .filterIsInstance<DeliveryOptionInfo.Valid>()
            .firstOrNull { it.handle == deliveryOptionHandle }
            ?.utilizationFactor ?: UtilizationFactor.LOW

        return if (isAlreadyOverloaded != UtilizationFactor.OVERLOADED) {
            Single.just(false)
        } else {
            returnIfUtilizationFactorLower(
                weekId,
                deliveryOptions,
                isAlreadyOverloaded
            )
        }
    }

    // True when the delivery date offers a valid option with a lower utilization than the current one
    private fun returnIfUtilizationFactorLower(
        deliveryDateIt: String,
        deliveryOptions: List<DeliveryDateOptionsInfo>,
        currentDateUtilizationFactor: UtilizationFactor
    ): Single<Boolean> {
        // Unlike the lookup of the selected option, this scan is not limited to Regular entries.
        // Any entry with a matching date id is checked using UtilizationFactor's ordering, so with
        // OVERLOADED current, one LOW valid option gives true.
        return Single.just(
            deliveryOptions
                .filter { it.deliveryDate.id == deliveryDateIt }
                .any { option ->
                    option.deliveryOptions
                        .filterIsInstance<DeliveryOptionInfo.Valid>()
                        .any { it.utilizationFactor < currentDateUtilizationFactor }
                }
        )
    }
}
