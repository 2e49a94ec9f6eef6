package com.zendemex.core.pricesummary.domain.components

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.cartrevamp.CartRevampVariationsProvider
import com.zendemex.food.price.summary.api.domain.PriceTotalAmountProvider
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * A class responsible for providing and updating the total amount.
 *
 * This class implements the [PriceTotalAmountProvider] and [CartAmountUpdated] interfaces
 * to expose the total amount stream and to update this value when necessary.
 * The amount is only published when the cart revamp feature and the savings in benefits
 * variation are enabled; otherwise 0 is published.
 *
 * @property cartRevampFeature A [CartRevampFeatureFlagState] instance that checks the feature flag state.
 * @property cartRevampExperiment A [CartRevampVariationsProvider] instance that checks the A/B test variation
 *
 */
class DefaultPriceTotalAmountProvider(
    private val cartRevampFeature: CartRevampFeatureFlagState,
    private val cartRevampExperiment: CartRevampVariationsProvider,
) :
    PriceTotalAmountProvider,
    CartAmountUpdated {
    /**
     * Seeded with 0, so a collector that starts before any update still gets an amount.
     */
    private val items: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Repeated amounts are dropped, so resetting to 0 while the amount is already 0 emits nothing.
     */
    override fun observe(): Flow<Int> = items.distinctUntilChanged().asFlow()

    override fun update(amount: Int) {
        // Flags are read on every update. When either is off, 0 is pushed instead of skipping, so
        // an amount published earlier is cleared.
        if (cartRevampFeature.isEnabled() && cartRevampExperiment.isSavingsInBenefitsEnabled()) {
            items.onNext(amount)
        } else {
            items.onNext(0)
        }
    }
}
