/*
 * Turns the invite results into the panel's final event. It asks for the invite sent status of the
 * given email inputs. A Success status maps to ShowSuccess with the freebie count and discount
 * credit, and a Failure status maps to ShowFailure.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.domain.model.InviteSentStatus
import com.zendemex.features.sharingpanel.domain.usecase.GetInviteSentStatusUseCase
import com.zendemex.features.sharingpanel.ui.mvi.mapper.FreebieSharingPanelSuccessUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.ShowFailure
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.ShowSuccess
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The when is used as a value, so Success and Failure must cover every InviteSentStatus, and a new
 * status subtype needs a branch here.
 */
class FreebieSharingPanelShowSuccessMiddleware @Inject constructor(
    private val getInviteSentStatusUseCase: GetInviteSentStatusUseCase,
    private val mapper: FreebieSharingPanelSuccessUiMapper,
) : SimpleMiddleware<SharingPanelCommand.ShowFreebieSuccess, SharingPanelEvent.Internal> {

    /**
     * Errors from the status lookup also turn into ShowFailure, so the stream ends with that event
     * rather than with an error.
     */
    override fun execute(command: SharingPanelCommand.ShowFreebieSuccess): Observable<SharingPanelEvent.Internal> =
        getInviteSentStatusUseCase
            .get(command.emailInputs)
            .map { inviteSent ->
                when (inviteSent) {
                    is InviteSentStatus.Success -> ShowSuccess(
                        mapper.getSuccessUiModel(
                            freebieCount = inviteSent.freebieCount,
                            discountCredit = inviteSent.discountCredit,
                        )
                    )

                    is InviteSentStatus.Failure -> ShowFailure
                }
            }
            .onErrorReturnItem(ShowFailure)
            .toObservable()
}
