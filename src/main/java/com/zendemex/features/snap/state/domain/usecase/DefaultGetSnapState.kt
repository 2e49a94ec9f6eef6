/*
 * Works out the SNAP state for one week. If the feature flag is off, the result is DISABLED.
 * Otherwise the country and the first emitted customer are loaded together, and that week's
 * transactions are fetched for them. resolveSnapState then maps the list, plus the experiment
 * state, to a SnapState. Any error after the flag check is logged and returned as DISABLED.
 */
package com.zendemex.features.snap.state.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.CustomerTransaction
import com.zendemex.domain.payment.repository.model.TransactionType
import com.zendemex.snap.state.api.domain.experiment.SnapExperimentState
import com.zendemex.snap.state.api.domain.gate.SnapFeatureFlagState
import com.zendemex.snap.state.api.domain.usecase.GetSnapStateProvider
import com.zendemex.snap.state.api.model.SnapState
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

public class DefaultGetSnapState(
    private val snapExperimentState: SnapExperimentState,
    private val snapFeatureFlagState: SnapFeatureFlagState,
    private val countryProvider: CountryProvider,
    private val customerRepository: CustomerRepository,
    private val paymentRepository: PaymentRepository,
) : GetSnapStateProvider {

    public override fun getSnapState(weekId: String): Single<SnapState> {
        // The flag is read once, when the method is called rather than on subscription; with it
        // off, no repository is touched.
        if (!snapFeatureFlagState.isEnabled) return Single.just(SnapState.DISABLED)
        // zip waits for both sources. firstOrError fails the chain if the customer stream
        // completes empty, and onErrorReturn then maps that to DISABLED.
        return Single.zip(
            countryProvider.loadCountry(),
            customerRepository.getCustomer().firstOrError(),
        ) { country, customer -> country to customer }
            .flatMap { (country, customer) ->
                Timber.d("Fetching SNAP state for week=$weekId, country=${country.codeFromLocale}")
                // forceFetch is true, so every call asks for fresh transactions. The experiment
                // state is read only after they arrive.
                paymentRepository.fetchCustomerTransactions(
                    businessUnit = country.codeFromLocale,
                    customerUUID = customer.uuid,
                    forceFetch = true,
                    hfWeek = weekId,
                ).map { transactions -> resolveSnapState(transactions, snapExperimentState.isEnabled) }
            }
            .onErrorReturn { error -> Timber.w(error, "Error while fetching SNAP state"); SnapState.DISABLED }
    }

    private fun hasRefundTransaction(transactions: List<CustomerTransaction>): Boolean =
        transactions.any { it.type == TransactionType.REFUND }

    private fun hasChargeWithSuccessful(transactions: List<CustomerTransaction>): Boolean =
        transactions.any { it.type == TransactionType.CHARGE && it.isSuccessful }

    /**
     * Order matters: the empty check comes first, then any refund wins over a successful charge.
     * For example, [successful CHARGE, REFUND] gives UNAVAILABLE, [successful CHARGE] gives PAID,
     * and [failed CHARGE] gives UNAVAILABLE.
     */
    private fun resolveSnapState(transactions: List<CustomerTransaction>, isEnabled: Boolean): SnapState =
        when {
            // Only an empty list lets the experiment decide: Test gives AVAILABLE, anything else
            // gives DISABLED.
            transactions.isEmpty() -> {
                if (isEnabled) SnapState.AVAILABLE else SnapState.DISABLED
            }

            hasRefundTransaction(transactions) -> SnapState.UNAVAILABLE
            hasChargeWithSuccessful(transactions) -> SnapState.PAID
            else -> SnapState.UNAVAILABLE
        }
}
