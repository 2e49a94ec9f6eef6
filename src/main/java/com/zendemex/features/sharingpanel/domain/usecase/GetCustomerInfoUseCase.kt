package com.zendemex.features.sharingpanel.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The signed-in customer, from the backend when [observe] is asked to refresh.
 */
class GetCustomerInfoUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
) {
    fun observe(refresh: Boolean): Observable<Customer> = customerRepository.getCustomer(refresh)
}
