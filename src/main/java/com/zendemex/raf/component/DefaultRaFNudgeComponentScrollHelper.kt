/*
 * Relays scroll positions through one BehaviorSubject seeded with ScrollEvent.EMPTY. publish feeds
 * it and observe returns a filtered view, so one instance serves both roles.
 */
package com.zendemex.raf.component

import com.zendemex.raf.component.api.RaFNudgeComponentScrollPublisher
import com.zendemex.raf.component.api.RaFNudgeComponentScrollSubscriber
import com.zendemex.raf.component.api.model.ScrollEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultRaFNudgeComponentScrollHelper @Inject constructor() : RaFNudgeComponentScrollPublisher, RaFNudgeComponentScrollSubscriber {

    private val scrollEventBehaviorSubject = BehaviorSubject.createDefault(ScrollEvent.EMPTY)

    override fun publish(scrollEvent: ScrollEvent) {
        scrollEventBehaviorSubject.onNext(scrollEvent)
    }

    override fun observe(): Observable<ScrollEvent> {
        // Drops repeats of the previous event, then emits only after 30 ms pass without a newer
        // one, so a fast scroll yields only its final position.
        return scrollEventBehaviorSubject.distinctUntilChanged().debounce(30, TimeUnit.MILLISECONDS)
    }
}
