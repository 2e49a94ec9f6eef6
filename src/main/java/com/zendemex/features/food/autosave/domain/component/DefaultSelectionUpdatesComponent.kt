/*
 * Routes confirmation toasts to listeners, keyed by screen source and week. A selection event is
 * mapped to a toast model and pushed into the PublishSubject for its key, and observers receive
 * that same subject as a Flow. Either side creates the subject on first use, so call order does
 * not matter. A PublishSubject keeps no history, however, so toasts produced before anyone
 * collects are not delivered.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.domain.model.SelectionEvent

import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

class DefaultSelectionUpdatesComponent(private val selectionToastMapper: SelectionToastMapper) : SelectionUpdatesProducer,
    SelectionUpdatesUiComponent {

    private val content: ConcurrentHashMap<String, PublishSubject<ConfirmationToastUiModel>> = ConcurrentHashMap()

    override fun produce(selectionEvent: SelectionEvent, screenSource: ScreenSource, weekId: String) {
        produce(
            screenSource = screenSource,
            weekId = weekId,
            confirmationToastUiModel = selectionToastMapper.apply(selectionEvent)
        )
    }

    override fun observe(screenSource: ScreenSource, week: String): Flow<ConfirmationToastUiModel> {
        return getPublisherToUpdate(key(screenSource, week)).asFlow()
    }

    private fun key(screenSource: ScreenSource, week: String): String {
        // For example, a screen source named X with week W1 gives the key "X-W1".
        return "${screenSource.name}-$week"
    }

    private fun getPublisherToUpdate(key: String): PublishSubject<ConfirmationToastUiModel> {
        // computeIfAbsent creates the subject atomically, so concurrent producers and observers of
        // one key share a single subject. Subjects are never removed from the map.
        return content.computeIfAbsent(key) { PublishSubject.create<ConfirmationToastUiModel>() }
    }

    private fun produce(
        screenSource: ScreenSource,
        weekId: String,
        confirmationToastUiModel: ConfirmationToastUiModel
    ) {
        getPublisherToUpdate(key(screenSource, weekId)).onNext(confirmationToastUiModel)
    }
}
