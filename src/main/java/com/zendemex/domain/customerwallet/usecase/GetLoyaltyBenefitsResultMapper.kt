/*
 * Turns LoyaltyBenefits into a single-item observable of LoyaltyBenefitsResult, in the shape of an
 * RxJava flatMap function.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.domain.customerwallet.model.LoyaltyBenefits
import com.zendemex.domain.customerwallet.usecase.GetLoyaltyBenefitsUseCase.LoyaltyBenefitsResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object GetLoyaltyBenefitsResultMapper : Function<LoyaltyBenefits, ObservableSource<out LoyaltyBenefitsResult>> {

    override fun apply(loyaltyBenefits: LoyaltyBenefits): ObservableSource<out LoyaltyBenefitsResult> {
        // An empty promises list yields None, so Data always carries at least one promise.
        return if (loyaltyBenefits.promises.isNotEmpty()) {
            Observable.just(LoyaltyBenefitsResult.Data(loyaltyBenefits))
        } else {
            Observable.just(LoyaltyBenefitsResult.None)
        }
    }
}
