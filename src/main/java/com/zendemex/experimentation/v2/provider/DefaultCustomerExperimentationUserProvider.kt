/*
 * Builds the signed-in customer's experimentation user from the stored customer, the id resolver
 * and the device tracking id.
 */
package com.zendemex.experimentation.v2.provider

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.experimentation.api.model.CustomerExperimentationUser
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.tracking.TrackingDataCollector

class DefaultCustomerExperimentationUserProvider(
    private val customerRepository: CustomerRepository,
    private val trackingDataCollector: TrackingDataCollector,
    private val userIdResolver: ExperimentationUserIdResolver,
) : CustomerExperimentationUserProvider {

    override fun user(attributes: Map<String, Any>): ExperimentationUser {
        val customer = customerRepository.readCustomer()
        // Customer.EMPTY stands for no signed-in customer. In that case check throws
        // IllegalStateException, as the interface documents.
        check(customer != Customer.EMPTY) { "No customer is signed in" }
        // The id is the customer id passed through the resolver. publicId is the device tracking
        // id, which StatsigExperimentationProvider passes to Statsig as the public id.
        return CustomerExperimentationUser(
            id = userIdResolver.get(customer.id),
            publicId = trackingDataCollector.getUserId(),
            attributes = attributes,
        )
    }
}
