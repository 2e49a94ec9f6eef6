package com.zendemex.food.autosave.api.domain.components

import io.reactivex.rxjava3.core.Observable

/**
 * The toast of each automatic save's outcome (saved, or the save failed), for the screen that shows it.
 */
interface AutoSaveUpdatesUiComponent {
    fun observe(): Observable<ConfirmationToastUiModel>
}
