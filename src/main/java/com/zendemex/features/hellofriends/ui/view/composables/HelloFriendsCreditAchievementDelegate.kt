/*
 * Supplies the listener that the credit achievement section receives from the screen content.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import com.zendemex.features.hellofriends.ui.model.listener.CreditAchievementListener

interface HelloFriendsCreditAchievementDelegate {
    val creditAchievementListener: CreditAchievementListener
}
