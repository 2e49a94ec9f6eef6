/*
 * Groups three click callbacks into one value; only the primary click reports a
 * CreditAchievementAction alongside the achievement id.
 */
package com.zendemex.features.hellofriends.ui.model.listener

import com.zendemex.features.hellofriends.ui.model.CreditAchievementAction

@ConsistentCopyVisibility
data class CreditAchievementListener(
    val onHeaderClick: (achievementId: String) -> Unit,
    val onPrimaryClick: (
        actionType: CreditAchievementAction,
        achievementId: String,
    ) -> Unit,
    val onSecondaryClick: () -> Unit,
)
