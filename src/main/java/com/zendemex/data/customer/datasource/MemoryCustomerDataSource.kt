/*
 * Keeps the session's customer in a cache under one fixed key and namespace, so each write
 * replaces the previous customer and clear drops it.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.data.customer.model.CustomerRaw
import com.zendemex.storage.Result
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Observable

/**
 * The customer kept in memory for the session.
 */
class MemoryCustomerDataSource(
    private val cache: Cache
) {
    /**
     * The result carries either the customer or the cache's empty-cache error.
     */
    fun getCustomer(): Observable<Result<CustomerRaw, Cache.EmptyCacheError>> = cache.getItem(KEY, NAMESPACE)

    fun writeCustomer(customer: CustomerRaw) {
        cache.put(KEY, customer, NAMESPACE)
    }

    fun clear() {
        cache.remove(KEY, NAMESPACE)
    }

    private companion object {
        private const val NAMESPACE = "customer"
        private const val KEY = "me"
    }
}
