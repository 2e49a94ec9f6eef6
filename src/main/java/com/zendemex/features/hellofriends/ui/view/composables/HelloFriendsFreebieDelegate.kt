/*
 * Groups the freebie section's history listener with the callback for its call-to-action.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import com.zendemex.features.hellofriends.ui.model.listener.InviteHistoryListener

interface HelloFriendsFreebieDelegate {
    val freebieHistoryListener: InviteHistoryListener
    val onFreebieSectionCtaClick: () -> Unit
}
