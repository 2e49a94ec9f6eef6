/*
 * Holds the display data for the content of a credit achievement section: a poster, texts,
 * received and pending credit details, a tooltip and up to two actions. The secondary action is
 * nullable, but the primary one is always required.
 */
package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.features.hellofriends.R

data class CreditAchievementSectionContentUiModel(
    @DrawableRes val poster: Int,
    val title: String,
    val subtitle: String,
    val creditReceived: CreditDetail,
    val creditPending: CreditDetail,
    @DrawableRes val tooltipButtonIcon: Int,
    val tooltipButtonTitle: String,
    val tooltipText: String,
    val primaryButton: CreditAchievementAction,
    val secondaryButton: CreditAchievementAction?,
    val testTag: String,
) {
    companion object {
        /**
         * EMPTY keeps real drawable ids but leaves all text blank. It still sets a RemindFriend
         * secondary action, even though that field allows null.
         */
        val EMPTY = CreditAchievementSectionContentUiModel(
            poster = R.drawable.ic_credit_achievement_empty,
            title = "",
            subtitle = "",
            creditReceived = CreditDetail.EMPTY,
            creditPending = CreditDetail.EMPTY,
            tooltipButtonIcon = R.drawable.ic_circle_question_mark_outline_16,
            tooltipButtonTitle = "",
            tooltipText = "",
            primaryButton = CreditAchievementAction.SendDiscount(""),
            secondaryButton = CreditAchievementAction.RemindFriend(""),
            testTag = "",
        )
    }
}
