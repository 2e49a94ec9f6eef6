/*
 * Decides whether the surcharge total price onboarding appears by combining each value of a stored
 * flag with the total-price provider's own check, while update writes the new choice back to that
 * flag.
 */
package com.zendemex.food.surcharge.ui.provider

import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceOnboardingProvider
import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceProvider
import com.zendemex.food.surcharge.domain.ShowSurchargeTotalPriceOnboardingFlag
import io.reactivex.rxjava3.core.Observable

class DefaultSurchargeTotalPriceOnboardingProvider(
    private val showSurchargeTotalPriceOnboardingFlag: ShowSurchargeTotalPriceOnboardingFlag,
    private val surchargeTotalPriceProvider: SurchargeTotalPriceProvider,
) : SurchargeTotalPriceOnboardingProvider {

    override fun show(): Observable<Boolean> {
        return showSurchargeTotalPriceOnboardingFlag.observe().map {
            // Because of short-circuiting, the provider's show() is called only when the flag
            // emits true, and it is called again on every such emission.
            it && surchargeTotalPriceProvider.show()
        }
    }

    override fun update(shouldShow: Boolean) {
        showSurchargeTotalPriceOnboardingFlag.update(shouldShow)
    }
}
