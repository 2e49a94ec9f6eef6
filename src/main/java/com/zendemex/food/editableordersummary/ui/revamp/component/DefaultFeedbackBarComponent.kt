/*
 * Relays feedback bar configurations from update callers to observe collectors through one shared
 * hot subject. Null is wrapped as an empty Optional on the way in and turned back into null on the
 * way out. As a singleton, every injected user shares this one stream.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import com.zendemex.food.price.summary.api.ui.FeedbackBarComponent
import com.zendemex.food.price.summary.api.ui.FeedbackBarConfig
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

@Singleton
class DefaultFeedbackBarComponent @Inject constructor() : FeedbackBarComponent {

    // Wrapped in Optional because the subject cannot emit null values
    private val events = PublishSubject.create<Optional<FeedbackBarConfig>>()

    override fun update(config: FeedbackBarConfig?) {
        events.onNext(Optional.ofNullable(config))
    }

    /**
     * Each collector receives only configs passed to update after it starts collecting, because a
     * PublishSubject keeps no earlier values to replay.
     */
    fun observe(): Flow<FeedbackBarConfig?> {
        return events.asFlow()
            .map { it.orElse(null) }
    }
}
