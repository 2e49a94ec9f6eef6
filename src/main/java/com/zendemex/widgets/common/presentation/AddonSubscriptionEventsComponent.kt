/*
 * Exposes one stream of add-on subscription events: consumer events arrive wrapped as Show, and
 * hide() pushes Hide into a subject seeded with Hide, so every subscriber starts hidden.
 */
package com.zendemex.widgets.common.presentation

import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class AddonSubscriptionEventsComponent(
    private val addonSubscriptionConsumer: AddonSubscriptionConsumer
) : AddonSubscriptionEventsObservable, AddonSubscriptionHideEventInvoker {

    private val hideSubject: BehaviorSubject<AddonSubscriptionEvent> =
        BehaviorSubject.createDefault(AddonSubscriptionEvent.Hide)

    /**
     * distinctUntilChanged compares by equality, so repeated hide() calls emit Hide once until a
     * Show comes between them.
     */
    override fun observe(): Observable<AddonSubscriptionEvent> = Observable.merge(hideSubject, showObservable())
        .distinctUntilChanged()

    override fun hide() {
        hideSubject.onNext(AddonSubscriptionEvent.Hide)
    }

    private fun showObservable(): Observable<AddonSubscriptionEvent> = addonSubscriptionConsumer
        .observe()
        .map<AddonSubscriptionEvent> { event -> AddonSubscriptionEvent.Show(event) }
}
