/*
 * Keeps one customer record under a single preference key: persist writes it whole, read returns
 * it as a nullable value, and clear removes it.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.data.customer.model.CustomerRaw
import com.zendemex.storage.SharedPrefsHelper

/**
 * The last fetched customer, kept in the app's preferences across restarts.
 */
class DiskCustomerDataSource(
    private val sharedPrefsHelper: SharedPrefsHelper
) {
    /**
     * A null result is passed on to the caller to mean that no customer is stored.
     */
    fun readCustomer(): CustomerRaw? = sharedPrefsHelper.getObject(SP_CUSTOMER, CustomerRaw::class.java)

    fun persistCustomer(customer: CustomerRaw) {
        sharedPrefsHelper.putObject(SP_CUSTOMER, customer, CustomerRaw::class.java)
    }

    fun clear() {
        sharedPrefsHelper.remove(SP_CUSTOMER)
    }

    private companion object {
        private const val SP_CUSTOMER = "SP_CUSTOMER"
    }
}
