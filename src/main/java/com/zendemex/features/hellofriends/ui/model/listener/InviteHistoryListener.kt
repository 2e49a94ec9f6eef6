/*
 * Bundles three invite history callbacks; item CTA clicks identify both the campaign and the
 * invitee.
 */
package com.zendemex.features.hellofriends.ui.model.listener

@ConsistentCopyVisibility
data class InviteHistoryListener(
    val onHeaderExpandChange: (accordionId: String, expanded: Boolean) -> Unit,
    val onShowClaimedClick: () -> Unit,
    val onItemCtaClick: (campaignId: String, inviteeId: String) -> Unit,
)
