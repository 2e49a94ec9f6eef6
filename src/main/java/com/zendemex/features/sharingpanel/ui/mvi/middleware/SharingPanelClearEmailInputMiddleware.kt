/*
 * Answers a clear command with one internal event that holds the cleared field's index and a new,
 * empty input built by the mapper, which then takes the cleared field's place.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelBodyUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ClearEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Clears an email field: it is replaced by a fresh, empty one.
 */
class SharingPanelClearEmailInputMiddleware @Inject constructor(
    private val mapper: SharingPanelBodyUiMapper,
) : SimpleMiddleware<ClearEmailInput, Internal> {

    /**
     * Emits a single event and completes with no asynchronous work; the index passes through
     * unchanged, so it must still point at the cleared field.
     */
    override fun execute(command: ClearEmailInput): Observable<Internal> =
        Observable.just(Internal.EmailInputCleared(command.index, mapper.getEmailInput()))
}
