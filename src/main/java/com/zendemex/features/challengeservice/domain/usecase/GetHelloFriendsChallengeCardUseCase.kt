/*
 * Turns a HelloFriendsChallenge into the referral hub's card and derives the card's progress from
 * the challenge steps. NoData maps straight to the card's NoData. Data becomes a Credit card, with
 * the credit and translation taken unchanged from Params. The work sits inside
 * Single.fromCallable, so it runs on each subscription and reads the clock again every time.
 */
package com.zendemex.features.challengeservice.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallenge
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallengeCard
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The card of a challenge: completed once it has a completion date or all its invites are sent,
 * with the invites and whole days left until its end.
 */
class GetHelloFriendsChallengeCardUseCase @Inject constructor() :
    UseCase<GetHelloFriendsChallengeCardUseCase.Params, HelloFriendsChallengeCard> {

    data class Params(
        val challenge: HelloFriendsChallenge,
        val referralCredit: ReferralCredit,
        val referralTranslation: CDPDiscountSchemeTranslation,
    )

    override fun get(params: Params): Single<HelloFriendsChallengeCard> = Single.fromCallable {
        when (val challenge = params.challenge) {
            HelloFriendsChallenge.NoData -> HelloFriendsChallengeCard.NoData
            is HelloFriendsChallenge.Data -> {
                val info = challenge.details
                val totalActions = info.steps.sumOf { it.totalActions }
                // Each step's completed count is capped at its own total, so an over-counted step
                // cannot offset another. For example, steps at 3/2 and 1/4 give 2+1=3 done out of
                // 6, which leaves 3.
                val completedActions = info.steps.sumOf { it.completedActions.coerceAtMost(it.totalActions) }
                val remainingActions = (totalActions - completedActions).coerceAtLeast(0)
                // DAYS.between counts whole days and drops any partial day; an end date already
                // past gives a negative count, which is clamped to 0.
                HelloFriendsChallengeCard.Data.Credit(
                    info = info,
                    isCompleted = info.completionDate != null || remainingActions == 0,
                    remainingActions = remainingActions,
                    remainingDays = ChronoUnit.DAYS.between(ZonedDateTime.now(), info.endDate).coerceAtLeast(0),
                    credit = ReferralAmount(params.referralCredit.discountCredit, params.referralCredit.country),
                    referralTranslation = params.referralTranslation,
                )
            }
        }
    }
}
