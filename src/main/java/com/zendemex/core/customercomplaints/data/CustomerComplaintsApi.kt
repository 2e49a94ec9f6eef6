/*
 * Retrofit endpoints for the complaint flow, with paths relative to the base URL: reportable
 * deliveries, issue categories and sending a complaint.
 */
package com.zendemex.core.customercomplaints.data

import com.zendemex.core.customercomplaints.domain.model.ComplaintCategories
import com.zendemex.core.customercomplaints.domain.model.Complaint
import com.zendemex.core.customercomplaints.domain.model.CustomerDelivery
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The customer's delivered boxes that can be reported, the issue categories, and sending a complaint. */
interface CustomerComplaintsApi {

    @GET("api/customers/me/complaints/deliveries")
    fun getDeliveries(): Single<CustomerDeliveries>

    @GET("api/complaints/categories")
    fun getCategories(): Single<ComplaintCategories>

    /**
     * The backend's reply is decoded as a Complaint too.
     */
    @POST("api/customers/me/complaints")
    fun sendComplaint(@Body complaint: Complaint): Single<Complaint>

    /**
     * Wraps the deliveries response; a body without items decodes to an empty list.
     */
    @kotlinx.serialization.Serializable
    data class CustomerDeliveries(val items: List<CustomerDelivery> = emptyList())
}
