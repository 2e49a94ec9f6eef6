/*
 * A deprecated contract that streams the delivery dates for a given subscription as an RxJava
 * Observable.
 */
package com.zendemex.weekly.nav.api

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Observable

@Deprecated("")
interface WeeklyNavDeliveryDatesProvider {
    fun observe(subscription: Subscription): Observable<List<DeliveryDate>>
}
