package com.zendemex.food.analytics.components

import com.zendemex.customer.api.CustomerRepository

/**
 * The boxes the signed-in customer has received, as the customer profile holds them (0 until read).
 */
class DefaultNumberOfBoxesReceivedProvider(
    private val customerRepository: CustomerRepository
) : NumberOfBoxesReceivedProvider {
    override fun get(): Int = customerRepository.getCustomer().firstElement().map { it.boxesReceived }.blockingGet() ?: 0
}
