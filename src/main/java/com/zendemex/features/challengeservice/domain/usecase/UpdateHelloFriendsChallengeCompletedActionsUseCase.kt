package com.zendemex.features.challengeservice.domain.usecase

import com.zendemex.core.challenge.domain.HelloFriendsChallengeRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Counts invites sent towards a challenge on the device until the backend counts them too; a lower
 * count than the one kept never replaces it.
 */
class UpdateHelloFriendsChallengeCompletedActionsUseCase @Inject constructor(
    private val challengeRepository: HelloFriendsChallengeRepository,
) : CompletableUseCase<UpdateHelloFriendsChallengeCompletedActionsUseCase.Params> {

    data class Params(val challengeId: String, val completedActions: Int)

    override fun execute(params: Params): Completable =
        challengeRepository.getCompletedActions(params.challengeId)
            .flatMapCompletable { kept ->
                if (params.completedActions > kept) {
                    challengeRepository.updateCompletedActions(params.challengeId, params.completedActions)
                } else {
                    Completable.complete()
                }
            }
}
