/*
 * Wraps a visibility flag for the add button into a one-item stream holding an EmailInputRemoved
 * event, paired with the removed input's index from the command given at construction.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.RemoveEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.EmailInputRemoved
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// Turns the add-button visibility after a removal into an EmailInputRemoved event
internal class EmailInputRemovedMapper(
    private val command: RemoveEmailInput
) : Function<Boolean, ObservableSource<out Internal>> {

    /**
     * Emits exactly one event and completes; the index always comes from the command, never from
     * the incoming boolean.
     */
    override fun apply(isAddButtonVisible: Boolean): ObservableSource<EmailInputRemoved> =
        Observable.just(
            EmailInputRemoved(command.index, isAddButtonVisible)
        )
}
