/*
 * Builds the invite history section of the optimized referral page as one value, and falls back to
 * NoInvitesSent when the page is off, there is nothing to show, or any step fails. When invites
 * exist, the fetched history is combined with the first emission of the reminded-invites flag and
 * with the merged-program check. The two private helpers then map unclaimed and claimed history
 * items through their mappers. Claimed items are mapped only on the third page variation, and
 * every other variation gets an empty converted list.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.features.hellofriends.domain.RemindedInvitesFlag
import com.zendemex.features.hellofriends.domain.mapper.OptimizedInviteWithRewardHistorySectionConvertedInviteMapper
import com.zendemex.features.hellofriends.domain.mapper.OptimizedInviteWithRewardHistorySectionNonConvertedInviteMapper
import com.zendemex.features.hellofriends.domain.model.InviteHistory
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetOptimizedInviteWithRewardHistorySectionUseCase @Inject constructor(
    private val optimizedPageProvider: OptimizedPageProvider,
    private val getHelloShareHistoryUseCase: GetHelloShareHistoryUseCase,
    private val remindedInvitesFlag: RemindedInvitesFlag,
    private val countryProvider: CountryProvider,
    private val isOneProgramEnabled: IsMergedProgramEnabledUseCase,
    private val nonConvertedInviteMapper: OptimizedInviteWithRewardHistorySectionNonConvertedInviteMapper,
    private val convertedInviteMapper: OptimizedInviteWithRewardHistorySectionConvertedInviteMapper,
) {

    operator fun invoke(): Single<OptimizedInviteWithRewardHistorySection> {
        // This check runs before anything is subscribed, so a disabled page never requests the
        // history.
        if (!optimizedPageProvider.isEnabled()) {
            return Single.just(OptimizedInviteWithRewardHistorySection.NoInvitesSent)
        }
        // Any error from the history fetch, the reminded-invites flag, the merged-program check or
        // the mappers becomes NoInvitesSent through the onErrorReturn at the end of this chain.
        return getHelloShareHistoryUseCase.get(Unit).flatMap { inviteHistory ->
            if (inviteHistory.unclaimedInvites.isEmpty() &&
                (!optimizedPageProvider.isThirdVariation() || inviteHistory.claimedInvites.isEmpty())
            ) {
                // Reached unless there are unclaimed invites, or claimed ones on the third
                // variation. For example, the third variation with 0 unclaimed and 2 claimed goes
                // on to InvitesSent, while any other variation with the same history stops here.
                Single.just(OptimizedInviteWithRewardHistorySection.NoInvitesSent)
            } else {
                // Both sources must emit before the section is built. firstOrError takes only the
                // current reminded set, and a flag stream that completes without a value errors
                // and so falls back to NoInvitesSent.
                Single.zip(
                    remindedInvitesFlag.observe().firstOrError(),
                    isOneProgramEnabled.get(Unit),
                    { remindedInvites, oneProgramEnabled ->
                        OptimizedInviteWithRewardHistorySection.InvitesSent(
                            amount = inviteHistory.count,
                            country = countryProvider.getCountry(),
                            nonConvertedInvites = getNonConvertedInvites(inviteHistory, remindedInvites),
                            convertedInvites = if (optimizedPageProvider.isThirdVariation()) {
                                getConvertedInvites(inviteHistory)
                            } else {
                                emptyList()
                            },
                            isOneProgramEnabled = oneProgramEnabled
                        )
                    }
                )
            }
        }.onErrorReturn { OptimizedInviteWithRewardHistorySection.NoInvitesSent }
    }

    /**
     * Passes the whole reminded set to the mapper for each unclaimed item, so the result keeps the
     * history's order and size.
     */
    private fun getNonConvertedInvites(
        inviteHistory: InviteHistory,
        remindedInvites: Set<String>,
    ) = inviteHistory.unclaimedInvites.map { inviteHistoryItem ->
        nonConvertedInviteMapper.map(inviteHistoryItem, remindedInvites)
    }

    /**
     * Maps claimed items one to one in history order; it is called only on the third variation.
     */
    private fun getConvertedInvites(
        inviteHistory: InviteHistory
    ) = inviteHistory.claimedInvites.map { inviteHistoryItem ->
        convertedInviteMapper.map(inviteHistoryItem)
    }
}
