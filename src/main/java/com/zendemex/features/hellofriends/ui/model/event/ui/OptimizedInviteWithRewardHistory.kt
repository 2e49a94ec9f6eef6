/*
 * Sealed Ui events: a header expand change carrying isExpanded, and an item CTA click identified
 * by id.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class OptimizedInviteWithRewardHistory : Ui() {

    data class OnHeaderExpandChange(val isExpanded: Boolean) : OptimizedInviteWithRewardHistory()

    data class OnItemCtaClick(val id: String) : OptimizedInviteWithRewardHistory()
}
