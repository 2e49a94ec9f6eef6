/*
 * Handles a request to add another email input. It asks the use case, given the current input
 * count and the freebie flag, whether the add button should stay visible. It then emits one
 * AnotherEmailInputAdded event holding a fresh input from the mapper together with that flag.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.domain.usecase.IsAddAnotherEmailAllowedUseCase
import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelBodyUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.AddAnotherEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.AnotherEmailInputAdded
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SharingPanelAddAnotherEmailMiddleware @Inject constructor(
    private val addAnotherEmailAllowedUseCase: IsAddAnotherEmailAllowedUseCase,
    private val mapper: SharingPanelBodyUiMapper
) : SimpleMiddleware<AddAnotherEmailInput, Internal> {

    /**
     * A new input is built whatever the use case answers; the boolean only decides the add
     * button's visibility.
     */
    override fun execute(command: AddAnotherEmailInput): Observable<Internal> =
        addAnotherEmailAllowedUseCase
            .get(IsAddAnotherEmailAllowedUseCase.Params(command.emailInputsSize, command.useFreebies))
            .flatMapObservable { isAddButtonVisible ->
                Observable.just(AnotherEmailInputAdded(mapper.getEmailInput(), isAddButtonVisible))
            }
}
