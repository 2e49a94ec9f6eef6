/*
 * Turns an InviteHistory into the expandable history section: a collapsed header plus the content
 * shown when it opens. Every public call goes through apply, which passes the
 * isFreebieIntoHelloShareEnabled flag down to choose between two sets of string keys and icons.
 * The header and the content both branch on inviteHistory.count. Each unclaimed or claimed invite
 * becomes an item whose status and call to action come from the injected claimed-status and CTA
 * mappers.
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

class HelloFriendsHelloShareHistoryMapper @Inject constructor(
    private val ctaMapper: HelloFriendsInviteHistoryCtaUiMapper,
    private val claimedStatusMapper: HelloFriendsInviteHistoryClaimedStatusMapper,
    private val stringProvider: StringProvider,
    private val accessibilityProvider: ExpandableSectionAccessibilityUiProvider
) {

    /**
     * The header and the content are built independently, and each reads inviteHistory.count on
     * its own. Only the flag decides which header variant is used.
     */
    fun apply(inviteHistory: InviteHistory, isFreebieIntoHelloShareEnabled: Boolean): InviteHistorySectionUiModel {
        return InviteHistorySectionUiModel(
            header = if (isFreebieIntoHelloShareEnabled) {
                getHeaderForFreebieIntoHelloShare(inviteHistory.count)
            } else {
                getHeaderForHelloShare(inviteHistory.count)
            },
            content = getContent(inviteHistory, isFreebieIntoHelloShareEnabled)
        )
    }

    /**
     * Any count above zero gets the "sent" title with every [BOX_COUNT] replaced, so 2 gives "2
     * …". Zero or a negative count falls back to the no-freebie-sent title. A fresh accessibility
     * model is taken from the provider on each header build.
     */
    private fun getHeaderForFreebieIntoHelloShare(sentInviteCount: Int): InviteHistorySectionHeaderUiModel {
        val sentFreebieCountText = if (sentInviteCount > 0) {
            stringProvider.getString("hellofriends.freebieHistory.collapsed.FreebieSent.title")
                .replace("[BOX_COUNT]", sentInviteCount.toString())
        } else {
            stringProvider.getString("hellofriends.freebieHistory.collapsed.NoFreebieSent.title")
        }
        return InviteHistorySectionHeaderUiModel(
            icon = R.drawable.ic_gift_outline_24,
            title = sentFreebieCountText,
            accessibility = accessibilityProvider.get()
        )
    }

    /**
     * Mirrors the freebie header but uses the [INVITE_COUNT] placeholder and the tag icon. The
     * same rule applies: counts of zero or less use the no-invite-sent title.
     */
    private fun getHeaderForHelloShare(sentInviteCount: Int): InviteHistorySectionHeaderUiModel {
        val sentInviteCountText = if (sentInviteCount > 0) {
            stringProvider.getString("hellofriends.helloShareHistory.collapsed.InviteSent.title")
                .replace("[INVITE_COUNT]", sentInviteCount.toString())
        } else {
            stringProvider.getString("hellofriends.helloShareHistory.collapsed.NoInviteSent.title")
        }
        return InviteHistorySectionHeaderUiModel(
            icon = R.drawable.ic_tag_outline_24,
            title = sentInviteCountText,
            accessibility = accessibilityProvider.get()
        )
    }

    private fun getContent(
        inviteHistory: InviteHistory,
        isFreebieIntoHelloShareEnabled: Boolean
    ): InviteHistorySectionContentUiModel {
        // Only count decides between the two layouts, not the sizes of the lists. A positive count
        // with empty lists therefore still takes the history path and shows the all-claimed
        // description with no items.
        return if (inviteHistory.count > 0) {
            getContentWithHistory(inviteHistory, isFreebieIntoHelloShareEnabled)
        } else {
            getEmptyContent(isFreebieIntoHelloShareEnabled)
        }
    }

    private fun getContentWithHistory(
        inviteHistory: InviteHistory,
        isFreebieIntoHelloShareEnabled: Boolean
    ): InviteHistorySectionContentUiModel {
        // In this path emptyHistory carries the "all discounts claimed" text, shown when there is
        // nothing left unclaimed. Both lists go through the same item mapper in their original
        // order. The claimed toggle appears only when at least one claimed invite exists, while
        // its button text is always set.
        return InviteHistorySectionContentUiModel(
            emptyHistory = if (isFreebieIntoHelloShareEnabled) {
                getEmptyUnclaimedHistoryUiModelForFreebieIntoHelloShare()
            } else {
                getEmptyUnclaimedHistoryUiModelForHelloShare()
            },
            unclaimedHistoryItems = inviteHistory.unclaimedInvites.map(::getHistoryItemUiModel),
            claimedHistoryItems = inviteHistory.claimedInvites.map(::getHistoryItemUiModel),
            showClaimedButtonText = stringProvider.getString("hellofriends.helloShareHistory.creditEarnedCTA"),
            isShowClaimedVisible = inviteHistory.claimedInvites.isNotEmpty()
        )
    }

    private fun getEmptyUnclaimedHistoryUiModelForFreebieIntoHelloShare(): EmptyHistoryUiModel {
        return EmptyHistoryUiModel(
            icon = R.drawable.ic_hellofriends_freebie_history,
            description = stringProvider.getString(
                "hellofriends.freebieIntoHelloShareHistory.allDiscountsClaimed.description"
            )
        )
    }

    private fun getEmptyUnclaimedHistoryUiModelForHelloShare(): EmptyHistoryUiModel {
        return EmptyHistoryUiModel(
            icon = R.drawable.ic_hellofriends_hello_share_history,
            description = stringProvider.getString(
                "hellofriends.helloShareHistory.allDiscountsClaimed.description"
            )
        )
    }

    /**
     * With no history, both lists are empty and the claimed toggle is hidden. The button text is
     * still filled in, so the model has the same shape as the history case.
     */
    private fun getEmptyContent(isFreebieIntoHelloShareEnabled: Boolean): InviteHistorySectionContentUiModel {
        return InviteHistorySectionContentUiModel(
            emptyHistory = if (isFreebieIntoHelloShareEnabled) {
                getEmptyHistoryUiModelForFreebieIntoHelloShare()
            } else {
                getEmptyHistoryUiModelForHelloShare()
            },
            unclaimedHistoryItems = emptyList(),
            claimedHistoryItems = emptyList(),
            showClaimedButtonText = stringProvider.getString("hellofriends.helloShareHistory.creditEarnedCTA"),
            isShowClaimedVisible = false
        )
    }

    /**
     * These two helpers use the same icons as the all-claimed variants above and differ only in
     * the no-invite-sent description key.
     */
    private fun getEmptyHistoryUiModelForFreebieIntoHelloShare(): EmptyHistoryUiModel {
        return EmptyHistoryUiModel(
            icon = R.drawable.ic_hellofriends_freebie_history,
            description = stringProvider.getString("hellofriends.freebieIntoHelloShareHistory.noInviteSent.description")
        )
    }

    private fun getEmptyHistoryUiModelForHelloShare(): EmptyHistoryUiModel {
        return EmptyHistoryUiModel(
            icon = R.drawable.ic_hellofriends_hello_share_history,
            description = stringProvider.getString("hellofriends.helloShareHistory.noInviteSent.description")
        )
    }

    /**
     * The status comes from isRedeemed on the item itself, not from the list the item came from.
     * The tooltip string is fetched again for every item.
     */
    private fun getHistoryItemUiModel(historyItem: InviteHistoryItem): InviteHistoryItemUiModel {
        return InviteHistoryItemUiModel(
            id = historyItem.id,
            email = historyItem.email,
            toolTipText = stringProvider.getString("hellofriends.inviteHistory.RemindButton.toolTip.text"),
            claimedStatus = claimedStatusMapper.getHelloShareHistoryClaimedStatus(historyItem.isRedeemed),
            cta = getCtaUiModel(historyItem.isRedeemed, historyItem.isEligibleForResend)
        )
    }

    private fun getCtaUiModel(isRedeemed: Boolean, isEligibleForResend: Boolean): InviteHistoryItemCtaUiModel {
        // The order of the branches matters. A redeemed invite hides the CTA even when it is
        // eligible for resend. An unredeemed, eligible invite gets the enabled CTA, and an
        // unredeemed, ineligible one gets the disabled CTA.
        return when {
            isRedeemed -> InviteHistoryItemCtaUiModel.Hidden
            isEligibleForResend -> ctaMapper.getEnabledCtaUiModel()
            else -> ctaMapper.getDisabledCtaUiModel()
        }
    }

    companion object
}
