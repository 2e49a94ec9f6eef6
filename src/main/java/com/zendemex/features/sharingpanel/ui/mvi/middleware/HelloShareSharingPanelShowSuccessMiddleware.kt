/*
 * Turns a ShowHelloShareSuccess command into a single ShowSuccess or ShowFailure event. The invite
 * status for the command's email inputs is fetched first, and a Failure status yields ShowFailure.
 * On Success, the command's sharing challenge picks the UI model. A credit challenge computes the
 * remaining shares locally. An empty challenge first asks whether the merged program is enabled,
 * then builds the model from the status's freebie count and discount credit and the command's
 * translation.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.features.sharingpanel.domain.model.InviteSentStatus
import com.zendemex.features.sharingpanel.domain.usecase.GetInviteSentStatusUseCase
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.features.sharingpanel.ui.mvi.mapper.HelloShareChallengeSharingPanelSuccessUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.mapper.HelloShareSharingPanelSuccessUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ShowHelloShareSuccess
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.ShowFailure
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.ShowSuccess
import com.zendemex.route.SharingPanelRoute.CDPDiscountSchemeTranslation
import com.zendemex.route.SharingPanelRoute.SharingChallenge.CreditChallenge
import com.zendemex.route.SharingPanelRoute.SharingChallenge.EmptyChallenge
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class HelloShareSharingPanelShowSuccessMiddleware @Inject constructor(
    private val getInviteSentStatusUseCase: GetInviteSentStatusUseCase,
    private val isMergedProgramEnabledUseCase: IsMergedProgramEnabledUseCase,
    private val helloShareMapper: HelloShareSharingPanelSuccessUiMapper,
    private val challengeMapper: HelloShareChallengeSharingPanelSuccessUiMapper
) : SimpleMiddleware<ShowHelloShareSuccess, Internal> {

    /**
     * onErrorReturnItem comes after toObservable, so an error from the status fetch, the flag
     * lookup or either mapper ends as a ShowFailure event rather than an error terminating the
     * stream.
     */
    override fun execute(command: ShowHelloShareSuccess): Observable<Internal> =
        getInviteSentStatusUseCase
            .get(command.emailInputs)
            .flatMap { inviteStatus ->
                when (inviteStatus) {
                    is InviteSentStatus.Success -> command.getSuccessEvent(inviteStatus)
                    is InviteSentStatus.Failure -> Single.just(ShowFailure)
                }
            }
            .toObservable()
            .onErrorReturnItem(ShowFailure)

    /**
     * The when is used as an expression, so it must cover both CreditChallenge and EmptyChallenge;
     * each branch yields a Single that is then mapped to ShowSuccess.
     */
    private fun ShowHelloShareSuccess.getSuccessEvent(inviteStatus: InviteSentStatus.Success) =
        when (sharingChallenge) {
            is CreditChallenge -> getSuccessUiModel(
                challenge = sharingChallenge,
                newShares = emailInputs.size,
                sharesLeft = sharesLeft
            ).let { Single.just(it) }

            // Only this branch calls the merged-program flag use case and reads the invite status;
            // the credit branch ignores both.
            EmptyChallenge -> isMergedProgramEnabledUseCase.get(Unit).map { isFreebieIntoHelloShareEnabled ->
                getHelloShareSuccessUiModel(inviteStatus, isFreebieIntoHelloShareEnabled, translation)
            }
        }.map(::ShowSuccess)

    private fun getSuccessUiModel(
        challenge: CreditChallenge,
        newShares: Int,
        sharesLeft: Int?
    ): SharingPanelSuccessUiModel {
        // Shares left from the command take precedence over the challenge's own count
        val newSharesLeft = (sharesLeft ?: challenge.sharesLeft) - newShares
        // For example, sharesLeft 3 with 2 new emails gives 1 left, so the challenge is not
        // completed; 3 emails gives 0 and 4 gives -1, and both count as completed, with the
        // negative count passed to the mapper as it is.
        val isChallengeCompleted = newSharesLeft <= 0
        return challengeMapper.apply(isChallengeCompleted = isChallengeCompleted, sharesLeft = newSharesLeft, daysLeft = challenge.daysLeft)
    }

    private fun getHelloShareSuccessUiModel(
        inviteSentStatus: InviteSentStatus.Success,
        isMergedProgramEnabled: Boolean,
        translation: CDPDiscountSchemeTranslation
    ): SharingPanelSuccessUiModel =
        helloShareMapper.getSuccessUiModel(
            freebieCount = inviteSentStatus.freebieCount,
            discountCredit = inviteSentStatus.discountCredit,
            isFreebieIntoHelloShareEnabled = isMergedProgramEnabled,
            translation = translation
        )
}
