/*
 * Shared event channel for the editable order summary, one instance per graph. Callers push
 * meal-choice errors and close requests for a week, and subscribers receive them through read-only
 * Observable views of two PublishSubjects. PublishSubjects do not replay, so an event sent before
 * subscription is lost to that subscriber.
 */
package com.zendemex.food.editableordersummary.domain.publisher

import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EditableOrderSummaryPublisher @Inject constructor() {

    private val _showMealChoiceError = PublishSubject.create<WeekId>()
    private val _close = PublishSubject.create<CloseIntent>()

    /**
     * Exposed with the Observable type so that subscribers cannot emit into the subject.
     */
    val showMealChoiceError: Observable<WeekId> get() = _showMealChoiceError
    val closeIntent: Observable<CloseIntent> get() = _close

    fun showMealChoiceError(weekId: WeekId) {
        _showMealChoiceError.onNext(weekId)
    }

    fun sendCloseIntent(weekId: WeekId, reason: CloseIntent.Reason) {
        _close.onNext(CloseIntent(weekId, reason))
    }

    data class CloseIntent(val weekId: WeekId, val reason: Reason) {
        enum class Reason {
            SEAMLESS_BOX_DOWNGRADE,
            SELECTION_DONE
        }
    }
}
