/*
 * Decides whether the cash-credits FAQ section is shown, as a Flow that emits one Boolean. With
 * the topup_in_payments flag off it emits false at once. Otherwise the customer's balance and
 * top-up history are combined in RxJava, run on the io scheduler and bridged to a Flow, and every
 * failure is mapped to false.
 */
package com.zendemex.core.cash.credits.faq.domain.usecase

import com.zendemex.core.topupwallet.domain.GetTopUpHistoryUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.CustomerBalance
import com.zendemex.domain.payment.repository.model.TopUpTransaction
import com.zendemex.featureflagapi.FeatureFlagProvider

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx3.asFlow

class IsFaqSectionEnabledUseCase(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val topUpHistoryUseCase: GetTopUpHistoryUseCase,
    private val paymentRepository: PaymentRepository,
    private val customerRepository: CustomerRepository
) {

    fun load(): Flow<Boolean> {
        // The flag is read when load is called, so the returned Flow keeps that decision for all
        // its collectors.
        return if (isFeatureEnabled()) {
            loadEligibilityInfo()
                .subscribeOn(Schedulers.io())
                .toObservable()
                .asFlow()
                .catch { emit(false) }
        } else {
            flowOf(false)
        }
    }

    private fun isFeatureEnabled(): Boolean = statsigFeatureFlagProvider.isEnabled("topup_in_payments")

    // Eligibility criteria is based on user having non-0 cash balance OR has some top-up transaction history
    private fun loadEligibilityInfo(): Single<Boolean> {
        return Single.zip(
            fetchCustomerCashBalance(),
            topUpHistoryUseCase.get(Unit),
            BiFunction { cashBalance: CustomerBalance, transactions: List<TopUpTransaction> ->
                shouldEnableFaqSection(cashBalance.amount.toFloat(), transactions)
            }
        ).onErrorReturnItem(false)
    }

    private fun shouldEnableFaqSection(amount: Float, transactions: List<TopUpTransaction>): Boolean {
        // A balance of 0.0 with one past top-up gives true; 0.0 with no transactions gives false,
        // as does a negative balance with none.
        return amount > 0 || transactions.isNotEmpty()
    }

    /**
     * firstOrError takes only the first customer; an empty customer stream fails, and
     * onErrorReturnItem then turns that into false.
     */
    private fun fetchCustomerCashBalance(): Single<CustomerBalance> =
        customerRepository.getCustomer().firstOrError().flatMap { customer ->
            paymentRepository.fetchCustomerBalance(customer.uuid)
        }
}
