/*
 * Decides whether to offer demand steering for a selected delivery option. A remote feature toggle
 * or a per-week deny list can switch it off before any data is loaded. Otherwise the use case
 * fetches the delivery date options for the week and looks up the utilization factor of the
 * selected option. It returns true only when that option is OVERLOADED and another valid option on
 * the same delivery date has a lower factor. Any failure while loading or mapping the options
 * yields false instead of an error.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.SeamlessReschedulingToggle
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionInfo
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.model.UtilizationFactor
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ShouldShowDemandSteeringUseCase @Inject constructor(
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
    private val universalToggle: UniversalToggle,
    private val configurationRepository: ConfigurationRepository,
) : UseCase<ShouldShowDemandSteeringUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> {
        // The configuration is read when get is called, not when the returned Single is
        // subscribed, so later configuration changes do not affect an already built Single.
        val seamlessRescheduling = configurationRepository.configuration.features.seamlessRescheduling
        val disabledWeeks = seamlessRescheduling?.disabledWeeks ?: emptyList()
        // A missing toggle config counts as enabled, with an empty deny list.
        val isFeatureDisabled = isFeatureDisabled(seamlessRescheduling)
        return if (isFeatureDisabled || disabledWeeks.contains(params.deliveryDateId)) {
            Single.just(false)
        } else {
            getDeliveryDateOptionsInfoListByWeekUseCase
                .observe(
                    GetDeliveryDateOptionsInfoListByWeekUseCase.Params(
                        productHandle = params.productHandle,
                        postCode = params.postcode,
                        selectedDeliveryDateId = params.deliveryDateId,
                    ),
                ).firstOrError()
                .map { deliveryOptions: List<DeliveryDateOptionsInfo> ->
                    getUtilizationFactorForCurrentDeliveryOption(
                        selectedHandle = params.selectedDeliveryOptionHandle,
                        deliveryOptions = deliveryOptions,
                    ).let { utilizationFactorCurrent ->
                        when {
                            // Only an OVERLOADED option can trigger steering, and every other
                            // factor returns false. For example, an OVERLOADED selected option
                            // alongside a LOW option on the same date returns true.
                            utilizationFactorCurrent == UtilizationFactor.OVERLOADED ->
                                hasLowerUtilizationFactor(
                                    params.deliveryDateId,
                                    deliveryOptions,
                                    utilizationFactorCurrent,
                                )

                            else -> false
                        }
                    }
                }
                .onErrorReturn {
                    // This also covers an options stream that completes without emitting, which
                    // firstOrError turns into an error.
                    false
                }
        }
    }

    /**
     * The method returns true only when a config exists and the toggle reports it off. When
     * feature is null, the toggle result is ignored and the feature is treated as enabled.
     */
    private fun isFeatureDisabled(feature: SeamlessReschedulingToggle?): Boolean {
        val isFeatureEnabled = universalToggle.isFeatureEnabled(feature)
        return feature != null && !isFeatureEnabled
    }

    private fun getUtilizationFactorForCurrentDeliveryOption(
        selectedHandle: String,
        deliveryOptions: List<DeliveryDateOptionsInfo>,
    ): UtilizationFactor {
        // LOW is the default when the selected handle is absent from all Regular dates, which
        // makes get return false.
        var current: UtilizationFactor = UtilizationFactor.LOW
        deliveryOptions
            .filter { it.deliveryDate is DeliveryDateOptionInfo.Regular }
            .forEach {
                it
                    .deliveryOptions
                    .filterIsInstance<DeliveryOptionInfo.Valid>()
                    .forEach { validDelivery ->
                        if (validDelivery.handle == selectedHandle) {
                            // If the handle appears on several Regular dates, the last match
                            // overwrites earlier ones.
                            current = validDelivery.utilizationFactor
                        }
                    }
            }
        return current
    }

    /**
     * Unlike the lookup above, this check does not restrict to Regular dates. It matches any
     * options entry whose date id equals the selected one and compares the Valid options with the
     * `<` operator of UtilizationFactor. The selected option itself equals the current factor, so
     * it never counts.
     */
    private fun hasLowerUtilizationFactor(
        deliveryDateId: String,
        deliveryOptions: List<DeliveryDateOptionsInfo>,
        currentDateUtilizationFactor: UtilizationFactor,
    ): Boolean =
        deliveryOptions
            .filter { it.deliveryDate.id == deliveryDateId }
            .any {
                it
                    .deliveryOptions
                    .filterIsInstance<DeliveryOptionInfo.Valid>()
                    .any { validDelivery ->
                        validDelivery.utilizationFactor < currentDateUtilizationFactor
                    }
            }

    /**
     * The postcode value is passed on as postCode to the options lookup. The selected option
     * handle must match DeliveryOptionInfo.Valid.handle exactly to be found.
     */
    class Params(
        val deliveryDateId: String,
        val productHandle: String,
        val postcode: String,
        val selectedDeliveryOptionHandle: String,
    )
}
