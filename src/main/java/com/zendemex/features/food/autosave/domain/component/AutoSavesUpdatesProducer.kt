package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.model.AutoSaveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Tells the outcome of each automatic save to whoever observes it.
 */
class AutoSavesUpdatesProducer {

    private val events = PublishSubject.create<AutoSaveEvent>()

    fun produce(event: AutoSaveEvent) {
        events.onNext(event)
    }

    fun observe(): Observable<AutoSaveEvent> = events
}
