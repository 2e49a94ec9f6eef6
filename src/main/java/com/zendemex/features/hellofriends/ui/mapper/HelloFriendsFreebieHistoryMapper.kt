/*
 * Maps an InviteHistory and a remaining freebie count into the freebie history section, made of a
 * collapsed header and an expanded content block. inviteHistory.count drives both halves: it picks
 * the header title and decides whether the content lists invites or shows the empty state. Each
 * invite becomes an item whose claimed status comes from
 * HelloFriendsInviteHistoryClaimedStatusMapper and whose button comes from
 * HelloFriendsInviteHistoryCtaUiMapper, unless the invite is redeemed. The [BOX_COUNT] token is
 * replaced with either the sent count or the freebies left.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.domain.model.InviteHistory
import com.zendemex.features.hellofriends.domain.model.InviteHistoryItem
import com.zendemex.features.hellofriends.ui.model.EmptyHistoryUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionHeaderUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsFreebieHistoryMapper @Inject constructor(
    private val ctaMapper: HelloFriendsInviteHistoryCtaUiMapper,
    private val claimedStatusMapper: HelloFriendsInviteHistoryClaimedStatusMapper,
    private val stringProvider: StringProvider,
    private val accessibilityProvider: ExpandableSectionAccessibilityUiProvider
) {

    /**
     * freebieCount is passed on as freebiesLeft and only affects the message shown when history
     * exists.
     */
    fun apply(
        inviteHistory: InviteHistory,
        freebieCount: Int
    ) = InviteHistorySectionUiModel(
        header = getHeader(inviteHistory.count),
        content = getContent(inviteHistory, freebieCount)
    )

    private fun getHeader(sentInviteCount: Int): InviteHistorySectionHeaderUiModel {
        // A count above zero fills in the sent title; for example, count 3 turns [BOX_COUNT] into
        // 3. Zero or a negative count falls to the not-sent title.
        val title = when {
            sentInviteCount > 0 -> stringProvider.getString("hellofriends.freebieHistory.collapsed.FreebieSent.title")
                .replace(BOX_COUNT, sentInviteCount.toString())

            else -> stringProvider.getString("hellofriends.freebieHistory.collapsed.NoFreebieSent.title")
        }
        return InviteHistorySectionHeaderUiModel(
            icon = R.drawable.ic_gift_outline_24,
            title = title,
            accessibility = accessibilityProvider.get()
        )
    }

    private fun getContent(
        inviteHistory: InviteHistory,
        freebiesLeft: Int,
    ): InviteHistorySectionContentUiModel = when {
        // The branch follows count, not the list sizes, so a positive count with both lists empty
        // still yields the history layout with no items.
        inviteHistory.count > 0 -> getContentWithHistory(inviteHistory, freebiesLeft)

        else -> getEmptyContent()
    }

    private fun getContentWithHistory(
        inviteHistory: InviteHistory,
        freebiesLeft: Int
    ): InviteHistorySectionContentUiModel {
        // The empty-history model is built even when invites exist, and it carries the
        // freebies-left text.
        val emptyMessage = getEmptyHistoryUiModel(freebiesLeft)
        val unclaimedInvites = inviteHistory.unclaimedInvites.map { getHistoryItemUiModel(it) }
        val claimedInvites = inviteHistory.claimedInvites.map { getHistoryItemUiModel(it) }
        val showClaimedButtonText = stringProvider.getString("hellofriends.freebieHistory.showClaimedCTA")
        // The show-claimed control is visible only when at least one claimed invite exists, but
        // its label is fetched either way.
        val showClaimedCta = inviteHistory.claimedInvites.isNotEmpty()

        return InviteHistorySectionContentUiModel(
            emptyHistory = emptyMessage,
            unclaimedHistoryItems = unclaimedInvites,
            claimedHistoryItems = claimedInvites,
            showClaimedButtonText = showClaimedButtonText,
            isShowClaimedVisible = showClaimedCta
        )
    }

    private fun getEmptyHistoryUiModel(freebiesLeft: Int): EmptyHistoryUiModel {
        // For example, freebiesLeft 2 puts 2 in place of [BOX_COUNT]. Zero or less uses the
        // all-claimed text instead.
        val message = when {
            freebiesLeft > 0 -> stringProvider.getString("hellofriends.freebieHistory.freebieLeft.description")
                .replace(BOX_COUNT, freebiesLeft.toString())

            else -> stringProvider.getString("hellofriends.freebieHistory.allFreebiesClaimed.description")
        }
        return EmptyHistoryUiModel(
            icon = R.drawable.ic_hellofriends_freebie_history,
            description = message
        )
    }

    /**
     * showClaimedButtonText is still filled although showClaimedCta is false, so the model has the same
     * fields in every state.
     */
    private fun getEmptyContent() = InviteHistorySectionContentUiModel(
        emptyHistory = EmptyHistoryUiModel(
            icon = R.drawable.ic_hellofriends_freebie_history,
            description = stringProvider.getString("hellofriends.freebieHistory.noFreebieSent.description")
        ),
        unclaimedHistoryItems = emptyList(),
        claimedHistoryItems = emptyList(),
        showClaimedButtonText = stringProvider.getString("hellofriends.freebieHistory.showClaimedCTA"),
        isShowClaimedVisible = false,
    )

    /**
     * The tooltip key is the same for every item but is looked up again for each one.
     */
    private fun getHistoryItemUiModel(historyItem: InviteHistoryItem) = InviteHistoryItemUiModel(
        id = historyItem.id,
        email = historyItem.email,
        toolTipText = stringProvider.getString("hellofriends.inviteHistory.RemindButton.toolTip.text"),
        claimedStatus = claimedStatusMapper.getFreebieHistoryClaimedStatus(historyItem.isRedeemed),
        cta = getCtaUiModel(historyItem.isRedeemed, historyItem.isEligibleForResend)
    )

    /**
     * The order of checks matters: a redeemed invite hides its button even if it is eligible for
     * resend. Only unredeemed invites get an enabled or disabled button from ctaMapper.
     */
    private fun getCtaUiModel(isRedeemed: Boolean, isEligibleForResend: Boolean): InviteHistoryItemCtaUiModel = when {
        isRedeemed -> InviteHistoryItemCtaUiModel.Hidden

        isEligibleForResend -> ctaMapper.getEnabledCtaUiModel()

        else -> ctaMapper.getDisabledCtaUiModel()
    }

    companion object {
        private const val BOX_COUNT = "[BOX_COUNT]"
    }
}
