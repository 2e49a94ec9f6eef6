/*
 * Two callbacks: header expand changes carry the accordion id, while item CTA clicks carry only
 * the invitee id.
 */
package com.zendemex.features.hellofriends.ui.model.listener

@ConsistentCopyVisibility
data class OptimizedHistoryListener(
    val onHeaderExpandChange: (accordionId: String, expanded: Boolean) -> Unit,
    val onItemCtaClick: (inviteeId: String) -> Unit,
)
