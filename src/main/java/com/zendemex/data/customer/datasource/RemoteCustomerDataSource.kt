/*
 * Turns domain customer requests into request DTOs and forwards them to CustomerApi, returning raw
 * customer records. Patches are converted by the toRequest extension and registrations by
 * CustomerPostDtoMapper, and each result is wrapped in its own envelope DTO before sending.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.customer.api.model.CustomerPatch
import com.zendemex.customer.api.model.CustomerPost
import com.zendemex.data.customer.mapper.CustomerPostDtoMapper
import com.zendemex.data.customer.model.CustomerPatchRequestDto
import com.zendemex.data.customer.model.CustomerPostRequestDto
import com.zendemex.data.customer.model.CustomerRaw
import com.zendemex.data.customer.model.toRequest

import io.reactivex.rxjava3.core.Single

class RemoteCustomerDataSource(
  private val customerApi: CustomerApi,
  private val mapper: CustomerPostDtoMapper,
) {

  /**
   * Passes the API Single through untouched, so its errors reach the repository unchanged.
   */
  fun fetchCustomer(): Single<CustomerRaw> = customerApi.fetchCustomer()

  fun patchCustomer(customerPatch: CustomerPatch): Single<CustomerRaw> {
    val customerRequest = customerPatch.toRequest()
    return customerApi.patchCustomer(CustomerPatchRequestDto(customerRequest))
  }

  fun registerCustomer(customerPost: CustomerPost): Single<CustomerRaw> {
    val customerRequest = mapper.apply(customerPost)
    return customerApi.register(CustomerPostRequestDto(customerRequest))
  }
}
