/*
 * Sends a freebie invite for every email input still in the Default state and marks each input as
 * Success or as a Server error. Inputs in any other state pass through unchanged. If at least one
 * input ends up in Success, a freshly fetched freebie count is mapped into a new header and sent
 * along with the inputs. Otherwise an InviteFailed event carries the inputs back.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.features.sharingpanel.domain.usecase.SendFreebieInviteUseCase
import com.zendemex.features.sharingpanel.ui.mvi.mapper.FreebieSharingPanelHeaderUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelInputUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.sharingpanel.domain.model.ReferralInviteEmail
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class FreebieSharingPanelSendInviteMiddleware @Inject constructor(
    private val sendFreebieInviteUseCase: SendFreebieInviteUseCase,
    private val freebiesCountUseCase: GetFreebiesCountUseCase,
    private val headerUiMapper: FreebieSharingPanelHeaderUiMapper,
    private val inputUiMapper: SharingPanelInputUiMapper
) : SimpleMiddleware<SharingPanelCommand.SendFreebieInvite, SharingPanelEvent.Internal> {

    /**
     * An empty input list still yields one empty list, so the result is InviteFailed with no
     * inputs.
     */
    override fun execute(command: SharingPanelCommand.SendFreebieInvite): Observable<SharingPanelEvent.Internal> =
        getUpdatedEmailInputs(command.emailInputs)
            .flatMap { emailInputs ->
                if (isAtLeastOneInviteSend(emailInputs)) {
                    getFreebieCount().map {
                        SharingPanelEvent.Internal.FreebieInviteSent(
                            emailInputs = emailInputs,
                            headerUiModel = headerUiMapper.getHeader(it)
                        )
                    }
                } else {
                    Observable.just(SharingPanelEvent.Internal.InviteFailed(emailInputs))
                }
            }

    /**
     * Inputs that were already in Success before this command also count, so [Success,
     * Error.Server] gives true even when no new invite was sent.
     */
    private fun isAtLeastOneInviteSend(emailInputs: List<EmailInputUiModel>): Boolean =
        emailInputs.any { emailInput -> emailInput.emailInputState is EmailInputState.Success }

    /**
     * Each input becomes one observable item, and toList gathers them back into a single list that
     * is emitted once, after all sends finish.
     */
    private fun getUpdatedEmailInputs(emailInputs: List<EmailInputUiModel>) =
        Observable.fromIterable(emailInputs)
            .flatMap { emailInput ->
                if (emailInput.emailInputState == EmailInputState.Default) {
                    sendFreebieInvite(emailInput = emailInput)
                } else {
                    Observable.just(emailInput)
                }
            }
            .toList()
            .toObservable()

    /**
     * A fresh count is tried first, and the cached count is used if that fails. No take(1) is
     * applied, so each count the source emits produces another FreebieInviteSent event.
     */
    private fun getFreebieCount() =
        freebiesCountUseCase
            .observe(ignoreCache = true)
            .onErrorResumeNext { freebiesCountUseCase.observe(ignoreCache = false) }

    /**
     * Any error from the use case becomes the Server error state, so one failed email never fails
     * the whole batch.
     */
    private fun sendFreebieInvite(
        emailInput: EmailInputUiModel
    ): Observable<EmailInputUiModel> =
        sendFreebieInviteUseCase
            .get(params = ReferralInviteEmail(email = emailInput.email.text))
            .flatMapObservable { freebie -> Observable.just(getInputFieldWithSuccess(emailInput, freebie.id)) }
            .onErrorReturnItem(getInputFieldWithFailure(emailInput))

    private fun getInputFieldWithSuccess(
        emailInput: EmailInputUiModel,
        freebieId: String
    ) = emailInput.copy(
        emailInputState = EmailInputState.Success(freebieId = freebieId),
        feedbackMessage = inputUiMapper.getSuccessFeedbackMessage(),
        trailingIcon = inputUiMapper.getSuccessInputTrailingIcon(),
        isLoading = false
    )

    /**
     * Unlike the success copy, this keeps the input's previous trailingIcon.
     */
    private fun getInputFieldWithFailure(
        emailInput: EmailInputUiModel
    ) = emailInput.copy(
        emailInputState = EmailInputState.Error.Server,
        feedbackMessage = inputUiMapper.getFailureFeedbackMessage(),
        isLoading = false
    )
}
