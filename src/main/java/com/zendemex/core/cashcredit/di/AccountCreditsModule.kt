/*
 * Binds the customer-balance use case, then builds the free-food repository and the
 * account-credits use case on top of it. The repository's HelloCredits are the same
 * cash-plus-bonus balance, so the account-credits use case can reach that value both directly and
 * through the repository. It is also handed the cash-credit flag.
 */
package com.zendemex.core.cashcredit.di

import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.core.cashcredit.api.usecase.GetAccountCreditsUseCase
import com.zendemex.core.cashcredit.api.usecase.GetCustomerBalanceUseCase
import com.zendemex.core.cashcredit.usecase.DefaultGetAccountCreditsUseCase
import com.zendemex.core.cashcredit.usecase.DefaultGetCustomerBalanceUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.freefood.FreeFoodRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The customer's account credits: the cash-credit balance, or before the migration flag the
 * HelloCredits, which the payments service keeps in the same balance.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountCreditsModule {

    @Provides
    fun provideGetCustomerBalanceUseCase(
        customerRepository: CustomerRepository,
        paymentRepository: PaymentRepository,
    ): GetCustomerBalanceUseCase = DefaultGetCustomerBalanceUseCase(customerRepository, paymentRepository)

    /**
     * An anonymous implementation whose only method forwards to the balance use case.
     */
    @Provides
    fun provideFreeFoodRepository(getCustomerBalanceUseCase: GetCustomerBalanceUseCase): FreeFoodRepository =
        object : FreeFoodRepository {
            // Each call starts a new balance lookup, wrapped as an Observable that emits the one
            // value and completes, or fails with the lookup's error.
            override fun getHelloCredits() = getCustomerBalanceUseCase().toObservable()
        }

    @Provides
    fun provideGetAccountCreditsUseCase(
        cashCreditFeatureFlag: CashCreditFeatureFlag,
        freeFoodRepository: FreeFoodRepository,
        getCustomerBalanceUseCase: GetCustomerBalanceUseCase,
    ): GetAccountCreditsUseCase =
        DefaultGetAccountCreditsUseCase(cashCreditFeatureFlag, freeFoodRepository, getCustomerBalanceUseCase)
}
