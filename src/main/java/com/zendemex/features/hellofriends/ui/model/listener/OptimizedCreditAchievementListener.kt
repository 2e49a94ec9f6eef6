/*
 * The header callback gets an accordion id and expanded flag; the other three callbacks each get
 * only an achievement id.
 */
package com.zendemex.features.hellofriends.ui.model.listener

@ConsistentCopyVisibility
data class OptimizedCreditAchievementListener(
    val onHeaderClick: (accordionId: String, expanded: Boolean) -> Unit,
    val onInviteFriendCardClick: (achievementId: String) -> Unit,
    val onSendReminderCtaClick: (achievementId: String) -> Unit,
    val onClaimRewardsCtaClick: (achievementId: String) -> Unit,
)
