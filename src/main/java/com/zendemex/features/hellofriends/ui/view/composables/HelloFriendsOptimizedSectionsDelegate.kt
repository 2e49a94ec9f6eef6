package com.zendemex.features.hellofriends.ui.view.composables

import com.zendemex.features.hellofriends.ui.model.listener.OptimizedCreditAchievementListener
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedHistoryListener

/**
 * Each optimized section gets its own listener, including two separate history listeners.
 */
interface HelloFriendsOptimizedSectionsDelegate {
    val optimizedInviteWithRewardHistorySectionListener: OptimizedHistoryListener
    val optimizedUnclaimedRewardHistorySectionListener: OptimizedHistoryListener
    val optimizedCreditAchievementListener: OptimizedCreditAchievementListener
}
