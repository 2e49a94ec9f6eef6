/*
 * Maps an OptimizedCreditAchievementSection into an expandable section model. The model has a
 * collapsed header (title, a subtitle filled with the credit amount, and accessibility info) plus
 * expanded content: a customer-earnings card and three redemption cards. NoData yields EMPTY. For
 * Data, country and creditAmount drive the money formatting in both the header subtitle and the
 * earnings card. The invite, remind and reward-claim subsections each become a card or
 * CreditRedemptionCardUiModel.EMPTY independently. Badge building is delegated to badgeMapper with
 * a colour and text key per card, and all copy comes from StringProvider keys.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import com.zendemex.features.hellofriends.ui.model.CreditRedemptionCardUiModel
import com.zendemex.features.hellofriends.ui.model.CustomerEarningsCardUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionHeaderUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedCreditAchievementSectionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * badgeMapper builds each redemption card's badge from the subsection badge, country, colour and
 * text key; accessibilityProvider supplies the header's accessibility model.
 */
class HelloFriendsOptimizedCreditAchievementSectionUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val badgeMapper: HelloFriendsCreditAchievementBadgeUiMapper,
    private val accessibilityProvider: ExpandableSectionAccessibilityUiProvider,
) {

    /**
     * For Data, String.replace swaps every literal [AMOUNT] in the subtitle template for the
     * formatted credit. A template such as "earned [AMOUNT]" with creditAmount 10 becomes "earned
     * " plus formatMoney(country, 10). A template without the placeholder is shown unchanged.
     */
    internal fun apply(item: OptimizedCreditAchievementSection): OptimizedCreditAchievementSectionUiModel {
        return when (item) {
            is OptimizedCreditAchievementSection.Data -> {
                OptimizedCreditAchievementSectionUiModel(
                    header = OptimizedCreditAchievementSectionHeaderUiModel(
                        title = stringProvider.getString("hellofriends.creditAchievement.collapsed.title"),
                        subtitle = stringProvider.getString("hellofriends.creditAchievement.collapsed.subtitle.optimized")
                            .replace("[AMOUNT]", formatMoney(item.country, item.creditAmount)),
                        accessibility = accessibilityProvider.get(),
                    ),
                    content = getExpandedContentUiModel(item),
                )
            }

            OptimizedCreditAchievementSection.NoData ->
                OptimizedCreditAchievementSectionUiModel.EMPTY
        }
    }

    /**
     * All three subsections share the item's country but are mapped separately, so a NotAvailable
     * subsection blanks only its own card.
     */
    private fun getExpandedContentUiModel(
        item: OptimizedCreditAchievementSection.Data,
    ): OptimizedCreditAchievementSectionContentUiModel {
        return OptimizedCreditAchievementSectionContentUiModel(
            customerEarnings = getCustomerEarningsModel(item.creditAmount, item.country),
            inviteFriendRedemption = getInviteFriendRedemptionModel(item.inviteSubsection, item.country),
            remindFriendRedemption = getRemindFriendRedemptionModel(item.reminderSubsection, item.country),
            rewardClaimRedemption = getRewardClaimRedemptionModel(item.rewardClaimSubsection, item.country),
        )
    }

    /**
     * The suffix is looked up with the raw creditAmount as its quantity, so the integer, not the
     * formatted money text, selects the suffix wording. For example, 1 and 5 may pick different
     * forms.
     */
    private fun getCustomerEarningsModel(creditAmount: Int, country: Country): CustomerEarningsCardUiModel {
        return CustomerEarningsCardUiModel(
            prefix = stringProvider.getString("hellofriends.creditsSection.balance.prefix"),
            credits = formatMoney(country, creditAmount),
            suffix = stringProvider.getQuantityString("hellofriends.creditsSection.balance.suffix", creditAmount),
        )
    }

    /**
     * Only Available carries a badge; NotAvailable maps to EMPTY without calling badgeMapper or
     * StringProvider.
     */
    private fun getInviteFriendRedemptionModel(
        subsection: OptimizedCreditAchievementSection.Data.Subsection,
        country: Country,
    ): CreditRedemptionCardUiModel {
        return when (subsection) {
            is OptimizedCreditAchievementSection.Data.Subsection.Available -> CreditRedemptionCardUiModel(
                icon = R.drawable.img_envelope_email,
                badge = badgeMapper.apply(
                    badge = subsection.badge,
                    country = country,
                    color = INVITE_FRIEND_BADGE_COLOR,
                    textKey = "hellofriends.creditsSection.inviteFriend.badgeText",
                ),
                title = stringProvider.getString("hellofriends.creditsSection.inviteFriend.title"),
                subtitle = stringProvider.getString("hellofriends.creditsSection.inviteFriend.description"),
                cta = stringProvider.getString("hellofriends.creditsSection.inviteFriend.cta"),
            )

            OptimizedCreditAchievementSection.Data.Subsection.NotAvailable ->
                CreditRedemptionCardUiModel.EMPTY
        }
    }

    /**
     * The remind card uses the freebie.* text keys and the hand-phone icon, with the black badge
     * colour.
     */
    private fun getRemindFriendRedemptionModel(
        subsection: OptimizedCreditAchievementSection.Data.Subsection,
        country: Country,
    ): CreditRedemptionCardUiModel {
        return when (subsection) {
            is OptimizedCreditAchievementSection.Data.Subsection.Available -> CreditRedemptionCardUiModel(
                icon = R.drawable.img_alert_hand_phone_allowed,
                badge = badgeMapper.apply(
                    badge = subsection.badge,
                    country = country,
                    color = REMIND_FRIEND_BADGE_COLOR,
                    textKey = "hellofriends.creditsSection.freebie.badgeText",
                ),
                title = stringProvider.getString("hellofriends.creditsSection.freebie.title"),
                subtitle = stringProvider.getString("hellofriends.creditsSection.freebie.description"),
                cta = stringProvider.getString("hellofriends.creditsSection.freebie.cta"),
            )

            OptimizedCreditAchievementSection.Data.Subsection.NotAvailable ->
                CreditRedemptionCardUiModel.EMPTY
        }
    }

    /**
     * The reward-claim card uses the helloShare.* text keys, the gift icon and the only non-black
     * badge colour.
     */
    private fun getRewardClaimRedemptionModel(
        subsection: OptimizedCreditAchievementSection.Data.Subsection,
        country: Country,
    ): CreditRedemptionCardUiModel {
        return when (subsection) {
            is OptimizedCreditAchievementSection.Data.Subsection.Available -> CreditRedemptionCardUiModel(
                icon = R.drawable.img_gift,
                badge = badgeMapper.apply(
                    badge = subsection.badge,
                    country = country,
                    color = REWARD_CLAIM_BADGE_COLOR,
                    textKey = "hellofriends.creditsSection.helloShare.badgeText",
                ),
                title = stringProvider.getString("hellofriends.creditsSection.helloShare.title"),
                subtitle = stringProvider.getString("hellofriends.creditsSection.helloShare.description"),
                cta = stringProvider.getString("hellofriends.creditsSection.helloShare.cta"),
            )

            OptimizedCreditAchievementSection.Data.Subsection.NotAvailable ->
                CreditRedemptionCardUiModel.EMPTY
        }
    }

    /**
     * The second argument is fixed at true here, so the header subtitle and the earnings card
     * always format money the same way.
     */
    private fun formatMoney(country: Country, creditAmount: Int): String =
        country.formatMoney(creditAmount, true)

    /**
     * Invite and remind badges share black; only the reward-claim badge uses orange600.
     */
    private companion object {
        private val INVITE_FRIEND_BADGE_COLOR = ZestGlobalColor.black
        private val REMIND_FRIEND_BADGE_COLOR = ZestGlobalColor.black
        private val REWARD_CLAIM_BADGE_COLOR = ZestGlobalColor.orange600
    }
}
