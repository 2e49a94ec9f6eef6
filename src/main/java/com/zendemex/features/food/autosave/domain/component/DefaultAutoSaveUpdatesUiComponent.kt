package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.domain.model.AutoSaveEvent
import com.zendemex.food.autosave.api.domain.model.SelectionEvent
import io.reactivex.rxjava3.core.Observable

/**
 * The outcome of each automatic save, as the producer tells it, told as the toast of a saved or failed selection.
 */
class DefaultAutoSaveUpdatesUiComponent(
    private val autoSavesUpdatesProducer: AutoSavesUpdatesProducer,
    private val selectionToastMapper: SelectionToastMapper,
) : AutoSaveUpdatesUiComponent {

    override fun observe(): Observable<ConfirmationToastUiModel> = autoSavesUpdatesProducer.observe().map { event ->
        when (event) {
            AutoSaveEvent.Saved -> selectionToastMapper.apply(SelectionEvent.Selected)
            AutoSaveEvent.Error -> selectionToastMapper.apply(SelectionEvent.SavedError)
        }
    }
}
