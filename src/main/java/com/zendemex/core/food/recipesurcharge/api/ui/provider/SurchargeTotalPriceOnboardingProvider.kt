package com.zendemex.core.food.recipesurcharge.api.ui.provider

import io.reactivex.rxjava3.core.Observable

/**
 * Whether the onboarding that explains the total price with surcharges is to be shown.
 */
interface SurchargeTotalPriceOnboardingProvider {
    fun show(): Observable<Boolean>
    fun update(shouldShow: Boolean)
}
