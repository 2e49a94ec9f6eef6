/*
 * Answers a remove command by asking the add-another-email use case about the list as it will be
 * after removal, then turning the answer into internal events through EmailInputRemovedMapper.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.domain.usecase.IsAddAnotherEmailAllowedUseCase
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.RemoveEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Removes an email field: whether another field may then be added is decided for the inputs left.
 */
class SharingPanelRemoveEmailInputMiddleware @Inject constructor(
    private val addAnotherEmailAllowedUseCase: IsAddAnotherEmailAllowedUseCase,
) : SimpleMiddleware<RemoveEmailInput, Internal> {

    /**
     * One is subtracted because the question is about the inputs left; e.g. removing one of 3
     * fields asks about 2. The use case answers once, and flatMapObservable hands that answer,
     * together with the whole command, to the mapper to build the events.
     */
    override fun execute(command: RemoveEmailInput): Observable<Internal> =
        addAnotherEmailAllowedUseCase
            .get(IsAddAnotherEmailAllowedUseCase.Params(command.emailInputsSize - 1, command.useFreebies))
            .flatMapObservable(EmailInputRemovedMapper(command))
}
