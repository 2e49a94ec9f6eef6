/*
 * Sends an invite for each email input still in its default state and reports the outcome as one
 * internal event. Inputs in any other state pass through untouched. Each sent input becomes a
 * success or server-error model, and all inputs are collected back into a list. That list then
 * decides between HelloShareInviteSent and InviteFailed.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelInputUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.sharingpanel.domain.model.ReferralInviteEmail
import com.zendemex.sharingpanel.domain.usecase.SendHelloShareInviteUseCase
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloShareSharingPanelSendInviteMiddleware @Inject constructor(
    private val sendHelloShareInviteUseCase: SendHelloShareInviteUseCase,
    private val inputUiMapper: SharingPanelInputUiMapper
) : SimpleMiddleware<SharingPanelCommand.SendHelloShareInvite, SharingPanelEvent.Internal> {

    override fun execute(command: SharingPanelCommand.SendHelloShareInvite): Observable<SharingPanelEvent.Internal> =
        getUpdatedEmailInputs(command.emailInputs).map { emailInputs ->
            when {
                // Any success counts, including one carried over from an earlier send. For
                // example, inputs [Success a, Default b] with b failing still give
                // HelloShareInviteSent, while an empty list gives InviteFailed.
                isAtLeastOneInviteSend(emailInputs) -> SharingPanelEvent.Internal.HelloShareInviteSent(emailInputs)
                else -> SharingPanelEvent.Internal.InviteFailed(emailInputs)
            }
        }

    private fun isAtLeastOneInviteSend(emailInputs: List<EmailInputUiModel>): Boolean =
        emailInputs.any { it.emailInputState is EmailInputState.Success }

    /**
     * toList gathers inputs in the order flatMap emits them. It emits once, only after every send
     * has finished or fallen back to its failure model.
     */
    private fun getUpdatedEmailInputs(emailInputs: List<EmailInputUiModel>): Observable<List<EmailInputUiModel>> =
        Observable.fromIterable(emailInputs)
            .flatMap { emailInput ->
                when (emailInput.emailInputState) {
                    EmailInputState.Default -> sendHelloShareInvite(emailInput)
                    else -> Observable.just(emailInput)
                }
            }
            .toList()
            .toObservable()

    /**
     * Only whether the call succeeds matters, and its value is dropped. Any error becomes
     * Error.Server instead of reaching the caller. The failure model is built when the chain is
     * assembled, so the mapper's failure getters run for every send.
     */
    private fun sendHelloShareInvite(emailInput: EmailInputUiModel): Observable<EmailInputUiModel> =
        sendHelloShareInviteUseCase.get(ReferralInviteEmail(emailInput.email.text))
            .flatMapObservable {
                Observable.just(getInputFieldWithSuccess(emailInput))
            }
            .onErrorReturnItem(getInputFieldWithFailure(emailInput))

    /**
     * Sets the success state, message and trailing icon together and clears the loading flag.
     */
    private fun getInputFieldWithSuccess(model: EmailInputUiModel): EmailInputUiModel =
        model.copy(
            emailInputState = EmailInputState.Success(),
            feedbackMessage = inputUiMapper.getSuccessFeedbackMessage(),
            trailingIcon = inputUiMapper.getSuccessInputTrailingIcon(),
            isLoading = false
        )

    /**
     * The trailing icon is kept as it was on the input, and only the state, message and loading
     * flag change.
     */
    private fun getInputFieldWithFailure(model: EmailInputUiModel): EmailInputUiModel =
        model.copy(
            emailInputState = EmailInputState.Error.Server,
            feedbackMessage = inputUiMapper.getFailureFeedbackMessage(),
            isLoading = false
        )
}
