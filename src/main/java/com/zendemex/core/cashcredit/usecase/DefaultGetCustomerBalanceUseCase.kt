/*
 * Finds the current customer, fetches their balance by uuid with forceFetch set, and reduces it to
 * one Float: cash plus bonus, or 0 when there is none.
 */
package com.zendemex.core.cashcredit.usecase

import com.zendemex.core.cashcredit.api.usecase.GetCustomerBalanceUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.CustomerBalance
import io.reactivex.rxjava3.core.Single

/**
 * Cash plus bonus of the customer's balance; no balance counts as 0.
 */
class DefaultGetCustomerBalanceUseCase(
    private val customerRepository: CustomerRepository,
    private val paymentRepository: PaymentRepository,
) : GetCustomerBalanceUseCase {
    /**
     * Nothing runs until subscribed; a customer stream that ends without emitting fails the
     * Single.
     */
    override fun invoke(): Single<Float> =
        customerRepository.getCustomer().firstOrError()
            .flatMap { paymentRepository.fetchCustomerBalance(it.uuid, forceFetch = true) }
            .map { balance ->
                when (balance) {
                    is CustomerBalance.Available -> balance.cash + balance.bonus
                    // None maps to 0 rather than an error.
                    CustomerBalance.None -> 0f
                }
            }
}
