/*
 * Keeps payment responses in the shared Cache under one namespace, so clear removes all of them at
 * once. Each read casts the cached object back to its expected type and turns a miss into an empty
 * Maybe, while each write simply stores the value. Change status, customer balance, eligibility
 * details and transactions are stored with a 30-second lifetime; payment lists and payment types
 * are stored without a lifetime argument.
 */
package com.zendemex.data.payment.datasource

import com.zendemex.data.payment.datasource.model.CustomerBalanceResponseRaw
import com.zendemex.data.payment.datasource.model.PaymentChangeStatusRaw
import com.zendemex.data.payment.datasource.model.PaymentOptionRaw
import com.zendemex.data.payment.datasource.model.PaymentRaw
import com.zendemex.data.payment.datasource.model.TopUpMultiVariantDetailsRaw
import com.zendemex.data.payment.datasource.model.snap.CustomerTransactionRaw
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Maybe
import timber.log.Timber

class MemoryPaymentDataSource(private val cache: Cache) {

    fun readPaymentTypes(scenario: String): Maybe<List<PaymentOptionRaw>> {
        val key = getPaymentTypesKey(scenario)
        // A null from the cache becomes Maybe.empty rather than an error, so subscribers see
        // completion without a value on a miss.
        val result = cache.get(key, NAMESPACE_PAYMENT) as List<PaymentOptionRaw>?
        return if (result != null) Maybe.just(result)
        else Maybe.empty()
    }

    fun writePaymentTypes(paymentTypes: List<PaymentOptionRaw>, scenario: String) {
        val key = getPaymentTypesKey(scenario)
        cache.put(key, paymentTypes, NAMESPACE_PAYMENT)
    }

    fun readPayments(): Maybe<List<PaymentRaw>> {
        val result = cache.get(KEY_PAYMENTS, NAMESPACE_PAYMENT) as List<PaymentRaw>?
        return if (result != null) Maybe.just(result)
        else Maybe.empty()
    }

    fun writePayments(payments: List<PaymentRaw>) {
        cache.put(KEY_PAYMENTS, payments, NAMESPACE_PAYMENT)
    }

    fun clear() {
        cache.clearNamespace(NAMESPACE_PAYMENT)
    }

    /**
     * Maps a scenario to its cache key: "change" and "retry" each get their own entry. Any other
     * scenario falls back to the single EMPTY_STRING key, so two different unknown scenarios read
     * and overwrite the same slot.
     */
    private fun getPaymentTypesKey(scenario: String): String {
        return when (scenario) {
            PAYMENT_TYPE_SCENARIO_CHANGE -> KEY_PAYMENT_TYPES_CHANGE
            PAYMENT_TYPE_SCENARIO_RETRY -> KEY_PAYMENT_TYPES_RETRY
            else -> EMPTY_STRING
        }
    }

    fun writePaymentChangeStatus(status: PaymentChangeStatusRaw) =
        cache.put(KEY_PAYMENTS_CHANGE_STATUS, status, NAMESPACE_PAYMENT, TTL_30_SECONDS)

    fun readPaymentChangeStatus(): Maybe<PaymentChangeStatusRaw> {
        val result = cache.get(KEY_PAYMENTS_CHANGE_STATUS, NAMESPACE_PAYMENT) as PaymentChangeStatusRaw?
        return if (result != null) {
            Maybe.just(result)
        } else {
            Maybe.empty()
        }
    }

    /**
     * The customer UUID itself is the key, so each customer's balance is a separate entry in the
     * namespace and no fixed key constant is used.
     */
    fun writeCustomerBalance(customerUUID: String, balance: CustomerBalanceResponseRaw) =
        cache.put(customerUUID, balance, NAMESPACE_PAYMENT, TTL_30_SECONDS)

    fun readCustomerBalance(customerUUID: String): Maybe<CustomerBalanceResponseRaw> {
        val result = cache.get(customerUUID, NAMESPACE_PAYMENT) as CustomerBalanceResponseRaw?
        return if (result != null) {
            Maybe.just(result)
        } else {
            Maybe.empty()
        }
    }

    fun writeEligibilityDetails(details: TopUpMultiVariantDetailsRaw) =
        cache.put(KEY_ELIGIBILITY_DETAILS, details, NAMESPACE_PAYMENT, TTL_30_SECONDS)

    fun readEligibilityDetails(): Maybe<TopUpMultiVariantDetailsRaw> {
        val result = cache.get(KEY_ELIGIBILITY_DETAILS, NAMESPACE_PAYMENT) as TopUpMultiVariantDetailsRaw?
        return if (result != null) {
            Maybe.just(result)
        } else {
            Maybe.empty()
        }
    }

    fun writeCustomerTransaction(transaction: List<CustomerTransactionRaw>) =
        cache.put(KEY_SNAP_TRANSACTIONS, transaction, NAMESPACE_PAYMENT, TTL_30_SECONDS)

    /**
     * Unlike the other reads, this returns a plain list instead of a Maybe. A miss logs an error
     * and yields an empty list, so callers cannot tell a miss from a cached empty list.
     */
    fun readCustomerTransaction(): List<CustomerTransactionRaw> {
        val result = cache.get(KEY_SNAP_TRANSACTIONS, NAMESPACE_PAYMENT) as List<CustomerTransactionRaw>?
        return if (result != null) {
            result
        } else {
            Timber.e("No transaction found in memory")
            emptyList()
        }
    }

    private companion object {
        const val NAMESPACE_PAYMENT = "NAMESPACE_PAYMENT"
        const val KEY_PAYMENTS = "KEY_PAYMENTS"
        const val KEY_PAYMENT_TYPES_RETRY = "KEY_PAYMENT_TYPES_RETRY"
        const val KEY_PAYMENT_TYPES_CHANGE = "KEY_PAYMENT_TYPES_CHANGE"
        const val KEY_PAYMENTS_CHANGE_STATUS = "KEY_PAYMENTS_CHANGE_STATUS"
        const val KEY_ELIGIBILITY_DETAILS = "KEY_ELIGIBILITY_DETAILS"
        const val KEY_SNAP_TRANSACTIONS = "KEY_SNAP_TRANSACTIONS"
        const val PAYMENT_TYPE_SCENARIO_RETRY = "retry"
        const val PAYMENT_TYPE_SCENARIO_CHANGE = "change"
        const val EMPTY_STRING = ""
        /**
         * Passed as the cache lifetime; the value 30000 under a 30-second name means the unit is
         * milliseconds.
         */
        const val TTL_30_SECONDS = 30000L
    }
}
