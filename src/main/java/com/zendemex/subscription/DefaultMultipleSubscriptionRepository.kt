/*
 * Implements MultipleSubscriptionRepository by forwarding each of its three calls straight to an
 * in-memory data source, which holds the selected subscription id.
 */
package com.zendemex.subscription

import com.zendemex.data.subscription.datasource.MultipleSubscriptionMemoryDataSource
import com.zendemex.subscription.api.repository.MultipleSubscriptionRepository
import io.reactivex.rxjava3.core.Observable

class DefaultMultipleSubscriptionRepository(
    private val memoryDataSource: MultipleSubscriptionMemoryDataSource
) : MultipleSubscriptionRepository {

    override fun setSelectedSubscription(subscriptionId: String) {
        memoryDataSource.writeSelectedSubscription(subscriptionId)
    }

    override fun getSelectedSubscription(): Observable<String> {
        return memoryDataSource.readSelectedSubscription()
    }

    /**
     * Meets the synchronous logout behaviour by clearing the memory data source.
     */
    override fun clear() {
        memoryDataSource.clear()
    }

}
