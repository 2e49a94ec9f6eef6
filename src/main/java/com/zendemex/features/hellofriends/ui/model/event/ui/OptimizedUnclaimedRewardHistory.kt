/*
 * Mirrors OptimizedInviteWithRewardHistory's two events as separate types, so handlers can tell
 * the sources apart.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class OptimizedUnclaimedRewardHistory : Ui() {

    data class OnHeaderExpandChange(val isExpanded: Boolean) : OptimizedUnclaimedRewardHistory()

    data class OnItemCtaClick(val id: String) : OptimizedUnclaimedRewardHistory()
}
