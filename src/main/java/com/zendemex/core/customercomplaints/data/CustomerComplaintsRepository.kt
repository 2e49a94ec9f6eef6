package com.zendemex.core.customercomplaints.data

import com.zendemex.core.customercomplaints.domain.model.ComplaintCategories
import com.zendemex.core.customercomplaints.domain.model.Complaint
import com.zendemex.core.customercomplaints.domain.model.CustomerDelivery
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Reads the customer's reportable boxes and the issue categories from the backend, and sends complaints. */
class CustomerComplaintsRepository @Inject constructor(
    private val api: CustomerComplaintsApi,
) {
    fun getDeliveries(): Single<List<CustomerDelivery>> = api.getDeliveries().map { it.items }

    fun getCategories(): Single<ComplaintCategories> = api.getCategories()

    fun sendComplaint(complaint: Complaint): Single<Complaint> = api.sendComplaint(complaint)
}
