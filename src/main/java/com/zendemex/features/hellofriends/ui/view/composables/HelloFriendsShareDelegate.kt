/*
 * Groups three share-related callbacks and a history listener, all exposed as read-only
 * properties.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import com.zendemex.features.hellofriends.ui.model.listener.InviteHistoryListener

interface HelloFriendsShareDelegate {
    val onHelloShareSectionCtaClick: () -> Unit
    val onSharingCtaClick: () -> Unit
    val helloShareHistoryListener: InviteHistoryListener
}
