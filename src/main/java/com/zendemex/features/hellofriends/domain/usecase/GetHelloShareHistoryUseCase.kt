package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.InviteHistoryRepository
import com.zendemex.features.hellofriends.domain.model.InviteHistory
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The Hello Share invites the customer sent, claimed and not yet claimed.
 */
class GetHelloShareHistoryUseCase @Inject constructor(
    private val inviteHistoryRepository: InviteHistoryRepository,
) : UseCase<Unit, InviteHistory> {

    override fun get(params: Unit): Single<InviteHistory> = inviteHistoryRepository.getHelloShareHistory()
}
