/*
 * Declares storing and observing the selected subscription id, plus synchronous clearing from
 * logout behaviour.
 */
package com.zendemex.subscription.api.repository

import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Observable

interface MultipleSubscriptionRepository : LogoutBehaviour.Sync {

    fun setSelectedSubscription(subscriptionId: String)

    fun getSelectedSubscription(): Observable<String>
}
