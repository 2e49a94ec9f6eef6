/*
 * Chooses the credit source by the cash credit flag: the customer balance use case when on,
 * otherwise the first value from the free food repository.
 */
package com.zendemex.core.cashcredit.usecase

import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.core.cashcredit.api.usecase.GetAccountCreditsUseCase
import com.zendemex.core.cashcredit.api.usecase.GetCustomerBalanceUseCase
import com.zendemex.domain.freefood.FreeFoodRepository

import io.reactivex.rxjava3.core.Single

import timber.log.Timber

class DefaultGetAccountCreditsUseCase(
    private val cashCreditFeatureFlagState: CashCreditFeatureFlag,
    private val freeFoodRepository: FreeFoodRepository,
    private val getCustomerBalanceUseCase: GetCustomerBalanceUseCase
) : GetAccountCreditsUseCase {
    override fun invoke(): Single<Float> {
        // The flag is read when invoke runs, not when the returned Single is subscribed.
        return if (cashCreditFeatureFlagState.isEnabled()) {
            getCustomerBalanceUseCase()
        } else {
            fetchHelloCredits()
        }
    }

    private fun fetchHelloCredits(): Single<Float> {
        return freeFoodRepository.getHelloCredits()
            .firstOrError()
            .onErrorReturn {
                logError(it)
                0f
            }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching HelloCredits")
    }
}
