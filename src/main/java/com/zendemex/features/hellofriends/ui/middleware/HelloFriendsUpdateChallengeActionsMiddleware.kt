/*
 * Sends a challenge's completed actions to the update use case, except when the challenge is
 * already complete. A completed challenge gets an empty stream and nothing is updated. This
 * middleware never builds an Internal event itself.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.challengeservice.domain.usecase.UpdateHelloFriendsChallengeCompletedActionsUseCase
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsUpdateChallengeActionsMiddleware @Inject constructor(
    private val updateChallengeActionsUseCase: UpdateHelloFriendsChallengeCompletedActionsUseCase,
) : SimpleMiddleware<HelloFriendsCommand.UpdateChallengeCompletedActions, Internal> {

    override fun execute(command: HelloFriendsCommand.UpdateChallengeCompletedActions): Observable<Internal> {
        // For every state other than ChallengeComplete, the challenge id and completed actions go
        // to the use case, whose result is turned into an Observable with toObservable.
        if (command.challengeState != HelloFriendsChallengeCardUiModel.ChallengeState.ChallengeComplete) {
            return updateChallengeActionsUseCase
                .execute(
                    UpdateHelloFriendsChallengeCompletedActionsUseCase.Params(
                        command.challengeId,
                        command.completedActions,
                    ),
                )
                .toObservable()
        } else {
            // An already completed challenge gets a stream that completes at once without emitting
            // any Internal event.
            return Completable.complete().toObservable()
        }
    }
}
