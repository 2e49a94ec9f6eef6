/*
 * Source of the show/hide add-on subscription event stream for presentation code.
 */
package com.zendemex.widgets.common.presentation

import io.reactivex.rxjava3.core.Observable

internal interface AddonSubscriptionEventsObservable {
    fun observe(): Observable<AddonSubscriptionEvent>
}
