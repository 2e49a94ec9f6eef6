package com.zendemex.core.cashcredit.di

import com.zendemex.core.cashcredit.api.usecase.GetCustomerBalanceUseCase
import com.zendemex.core.cashcredit.usecase.DefaultGetCustomerBalanceUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The customer's cash-credit balance. */
@Module
@InstallIn(SingletonComponent::class)
internal object CashCreditModule {

    @Provides
    fun provideGetCustomerBalanceUseCase(
        customerRepository: CustomerRepository,
        paymentRepository: PaymentRepository,
    ): GetCustomerBalanceUseCase = DefaultGetCustomerBalanceUseCase(customerRepository, paymentRepository)
}
