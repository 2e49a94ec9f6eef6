/*
 * Turns a HelloShareCreditAchievement into the credit achievement section model, made of a
 * collapsed header and an expanded content block. apply builds both halves from the same input,
 * and both show achievedCredit formatted through getFormattedAmount. getContent takes its title,
 * poster and test tag from a single CreditWorth lookup, and takes its buttons from the
 * isResendInvite flag. The mapper keeps no state between calls, so it can map each new achievement
 * afresh.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.domain.model.CreditWorth
import com.zendemex.features.hellofriends.domain.model.HelloShareCreditAchievement
import com.zendemex.features.hellofriends.ui.model.CreditAchievementAction
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionHeaderUiModel
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.CreditDetail
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsCreditAchievementSectionUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val accessibilityProvider: ExpandableSectionAccessibilityUiProvider
) {

    fun apply(creditAchievement: HelloShareCreditAchievement) = CreditAchievementSectionUiModel(
        header = getHeader(creditAchievement),
        content = getContent(creditAchievement)
    )

    /**
     * The collapsed subtitle is a template: each occurrence of the [RECEIVED_CREDIT] token is
     * replaced with the formatted achieved credit, and a translation without the token passes
     * through unchanged. The accessibility data comes from
     * ExpandableSectionAccessibilityUiProvider, which the freebie history header also uses.
     */
    private fun getHeader(creditAchievement: HelloShareCreditAchievement) =
        CreditAchievementSectionHeaderUiModel(
            icon = R.drawable.ic_trophy_dollar_outline_24,
            title = stringProvider.getString("hellofriends.creditAchievement.collapsed.title"),
            subtitle = stringProvider.getString("hellofriends.creditAchievement.collapsed.subtitle")
                .replace(RECEIVED_CREDIT, creditAchievement.achievedCredit.getFormattedAmount()),
            accessibility = accessibilityProvider.get()
        )

    private fun getContent(creditAchievement: HelloShareCreditAchievement): CreditAchievementSectionContentUiModel {
        // The triple is destructured in the order title, drawable id, tag. Its third value ends up
        // as testTag, not as a content description, whatever the constant names suggest.
        val (title, posterId, posterContentDescription) = getExpandedTitleWithPoster(creditAchievement.creditWorth)
        // Received and pending credit each pair a formatted amount with their own description key.
        // The tooltip strings are fixed and do not depend on the achievement.
        return CreditAchievementSectionContentUiModel(
            poster = posterId,
            title = title,
            subtitle = stringProvider.getString("hellofriends.creditAchievement.expanded.subtitle"),
            creditReceived = CreditDetail(
                credit = creditAchievement.achievedCredit.getFormattedAmount(),
                description = stringProvider.getString("hellofriends.creditAchievement.expanded.creditAchieved.description")
            ),
            creditPending = CreditDetail(
                credit = creditAchievement.pendingCredit.getFormattedAmount(),
                description = stringProvider.getString("hellofriends.creditAchievement.expanded.creditPending.description")
            ),
            tooltipButtonIcon = R.drawable.ic_circle_question_mark_outline_16,
            tooltipButtonTitle = stringProvider.getString("hellofriends.creditAchievement.expanded.tooltipButtonTitle"),
            tooltipText = stringProvider.getString("hellofriends.creditAchievement.expanded.tooltipText"),
            primaryButton = getPrimaryAction(creditAchievement),
            secondaryButton = getSecondaryAction(creditAchievement),
            testTag = posterContentDescription
        )
    }

    private fun getPrimaryAction(creditAchievement: HelloShareCreditAchievement): CreditAchievementAction {
        // When isResendInvite is true, the primary action is RemindFriend. For any other value it
        // is SendDiscount.
        return when (creditAchievement.isResendInvite) {
            true -> CreditAchievementAction.RemindFriend(
                buttonTitle = stringProvider.getString("hellofriends.creditAchievement.expanded.remindFriendCTA")
            )
            else -> CreditAchievementAction.SendDiscount(
                buttonTitle = stringProvider.getString("hellofriends.creditAchievement.expanded.sendDiscountCTA")
            )
        }
    }

    private fun getSecondaryAction(
        creditAchievement: HelloShareCreditAchievement,
    ): CreditAchievementAction? {
        // Mirrors getPrimaryAction so that SendDiscount appears exactly once. It is the secondary
        // button when isResendInvite is true; otherwise it is already the primary button, so null
        // is returned and there is no secondary button.
        return when (creditAchievement.isResendInvite) {
            true -> CreditAchievementAction.SendDiscount(
                buttonTitle = stringProvider.getString("hellofriends.creditAchievement.expanded.sendDiscountCTA")
            )
            else -> null
        }
    }


    /**
     * Maps each CreditWorth case to its expanded title key, poster drawable and test tag. The when
     * has no else branch, so a new CreditWorth case will not compile until it is handled here.
     * GreaterThanBox and NoCredit share the empty poster and differ only in title and tag. For
     * example, WorthLessThanBox yields the lessThanBox title, the filling poster and
     * image-credit-worth-less-than-box.
     */
    private fun getExpandedTitleWithPoster(creditWorth: CreditWorth): Triple<String, Int, String> =
        when (creditWorth) {
            is CreditWorth.WorthGreaterThanBox -> Triple(
                stringProvider.getString("hellofriends.creditAchievement.expanded.title.greaterThanBox"),
                R.drawable.ic_credit_achievement_empty,
                POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_GREATER_THAN_BOX
            )

            is CreditWorth.WorthEqualToBox -> Triple(
                stringProvider.getString("hellofriends.creditAchievement.expanded.title.equalToBox"),
                R.drawable.ic_credit_achievement_full,
                POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_EQUAL_TO_BOX
            )

            is CreditWorth.WorthLessThanBox -> Triple(
                stringProvider.getString("hellofriends.creditAchievement.expanded.title.lessThanBox"),
                R.drawable.ic_credit_achievement_filling,
                POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_LESS_THAN_BOX
            )

            is CreditWorth.NoCredit -> Triple(
                stringProvider.getString("hellofriends.creditAchievement.expanded.title.noCredit"),
                R.drawable.ic_credit_achievement_empty,
                POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_NO_CREDIT
            )
        }

    companion object {
        private const val POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_GREATER_THAN_BOX =
            "image-credit-worth-greater-than-box"
        private const val POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_EQUAL_TO_BOX =
            "image-credit-worth-equal-to-box"
        private const val POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_LESS_THAN_BOX =
            "image-credit-worth-less-than-box"
        private const val POSTER_CONTENT_DESCRIPTION_CREDIT_WORTH_NO_CREDIT = "image-credit-worth-no-credit"
        /**
         * Searched for literally in the collapsed subtitle, so the translation must contain
         * exactly this token, brackets included.
         */
        private const val RECEIVED_CREDIT = "[RECEIVED_CREDIT]"
    }
}
