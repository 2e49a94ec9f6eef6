/*
 * Posts the installation's country, app version, advertising id and build kind to the backend and
 * gets back a public id and uuid.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.data.customer.model.CustomerAttributesRaw
import com.zendemex.data.customer.model.CustomerAttributesRequestRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface CustomerAttributesApi {

    @POST("api/customer-attributes")
    fun fetchCustomerAttributes(@Body request: CustomerAttributesRequestRaw): Single<CustomerAttributesRaw>
}
