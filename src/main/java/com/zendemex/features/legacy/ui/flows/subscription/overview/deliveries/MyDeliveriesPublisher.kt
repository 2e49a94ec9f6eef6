/*
 * Holds RxJava subjects as a single injected instance, so every consumer that receives it shares
 * the same streams. The three PublishSubjects deliver only to subscribers present when a value is
 * emitted.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import javax.inject.Inject
import javax.inject.Singleton
import com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model.MyDeliveriesEarlyCheckInUiModel

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

@Singleton
class MyDeliveriesPublisher @Inject constructor() {
    val showFeatureDiscoveryForDeliveryTrackingSubject: Subject<String> = PublishSubject.create<String>()
    val showEarlyCheckInTooltipSubject: Subject<MyDeliveriesEarlyCheckInUiModel.Tooltip> = PublishSubject.create<MyDeliveriesEarlyCheckInUiModel.Tooltip>()
    val showDeliveryCheckInTooltipSubject: Subject<String> = PublishSubject.create<String>()
    /**
     * A BehaviorSubject replays its latest value to each new subscriber. It starts empty, so
     * subscribers receive nothing until the first value is pushed.
     */
    val isEarlyCheckInSnackbarShowing: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
}
