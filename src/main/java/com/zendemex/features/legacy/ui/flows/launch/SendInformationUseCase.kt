package com.zendemex.features.legacy.ui.flows.launch

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * For a signed-in user at launch: fetches the customer from the backend again (which stores it
 * and hands its id to the trackers) and keeps the customer id as the tracking user id.
 * Fails when the customer cannot be fetched.
 */
class SendInformationUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val trackingDataCollector: TrackingDataCollector,
) : UseCase<Unit, Unit> {

    override fun get(params: Unit): Single<Unit> =
        customerRepository.getCustomer(true)
            .firstOrError()
            .map { customer ->
                // An empty id keeps the generated tracking id instead of replacing it.
                if (customer.id.isNotEmpty()) trackingDataCollector.setUserId(customer.id)
            }
}
