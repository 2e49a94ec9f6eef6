/*
 * Loads the current customer once, fetches that customer's top-up transactions by uuid, and sorts
 * them by createdAt with the newest first.
 */
package com.zendemex.core.topupwallet.domain

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.TopUpTransaction
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/** The customer's cash-credit movements (top-ups, credits, order debits), newest first. */
class GetTopUpHistoryUseCase(
    private val customerRepository: CustomerRepository,
    private val paymentRepository: PaymentRepository,
) : UseCase<Unit, List<TopUpTransaction>> {

    /**
     * firstOrError takes the first customer emitted and fails if the stream completes empty.
     * sortedByDescending is stable, so entries with equal createdAt keep the order they were
     * fetched in.
     */
    override fun get(params: Unit): Single<List<TopUpTransaction>> =
        customerRepository.getCustomer().firstOrError()
            .flatMap { paymentRepository.fetchTopUpTransactions(it.uuid) }
            .map { transactions -> transactions.sortedByDescending { it.createdAt } }
}
