package com.zendemex.customer.api

import com.zendemex.customer.api.model.Customer
import com.zendemex.customer.api.model.CustomerPatch
import com.zendemex.customer.api.model.CustomerPost
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The signed-in customer's profile, from memory, disk or the backend.
 */
interface CustomerRepository : LogoutBehaviour.Sync {

    /**
     * The customer from the cache, or from the backend when [forceFetch] or nothing is cached;
     * fails with UserNotAuthenticated when nobody is signed in.
     */
    fun getCustomer(forceFetch: Boolean = false): Observable<Customer>

    /**
     * Like [getCustomer], but emits [Customer.EMPTY] instead of failing.
     */
    fun observeCustomerChanges(): Observable<Customer>

    /**
     * The customer last stored on disk, or [Customer.EMPTY]; no network call.
     */
    fun readCustomer(): Customer

    fun patchCustomer(customer: CustomerPatch): Single<Customer>

    fun registerCustomer(customer: CustomerPost): Single<Customer>
}
