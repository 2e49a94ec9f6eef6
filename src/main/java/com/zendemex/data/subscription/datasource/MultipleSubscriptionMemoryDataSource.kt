package com.zendemex.data.subscription.datasource

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The subscription the customer picked on a multiple-subscription account, for the session.
 * Reading before anything was picked completes without a value.
 */
class MultipleSubscriptionMemoryDataSource {

    @Volatile
    private var selected = BehaviorSubject.create<String>()

    fun writeSelectedSubscription(subscriptionId: String) {
        selected.onNext(subscriptionId)
    }

    fun readSelectedSubscription(): Observable<String> =
        selected.value?.let { Observable.just(it) } ?: Observable.empty()

    fun clear() {
        selected = BehaviorSubject.create()
    }
}
