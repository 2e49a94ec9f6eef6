/*
 * A thin injectable wrapper that passes an attributes request straight to the Retrofit API and
 * returns its single response unchanged, with no caching or mapping.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.data.customer.model.CustomerAttributesRaw
import com.zendemex.data.customer.model.CustomerAttributesRequestRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class RemoteCustomerAttributesDataSource @Inject constructor(
    private val customerAttributesApi: CustomerAttributesApi
) {
    fun fetchCustomerAttributes(request: CustomerAttributesRequestRaw): Single<CustomerAttributesRaw> =
        customerAttributesApi.fetchCustomerAttributes(request)
}
