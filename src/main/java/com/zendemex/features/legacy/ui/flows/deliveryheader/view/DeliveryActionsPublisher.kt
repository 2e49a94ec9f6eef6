package com.zendemex.features.legacy.ui.flows.deliveryheader.view

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The actions taken on a week's header (skip, unskip, edit, reschedule, resize, check-in, open the
 * order summary), handed to the deliveries screen that carries them out.
 */
@Singleton
class DeliveryActionsPublisher @Inject constructor() {
    val unskipDeliverySubject: Subject<Unit> = PublishSubject.create()
    val editDeliverySubject: Subject<Unit> = PublishSubject.create()
    val deliveryCheckInSubject: Subject<Unit> = PublishSubject.create()
    val editableOrderSummarySubject: Subject<WeekId> = PublishSubject.create()
    val skipDeliverySubject: Subject<Unit> = PublishSubject.create()
    val rescheduleDeliverySubject: Subject<Unit> = PublishSubject.create()
    val resizeDeliveryBoxSubject: Subject<Unit> = PublishSubject.create()
}
