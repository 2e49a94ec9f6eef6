/*
 * Tells the UI which invite channel to open: a social share sheet with no extra data, or one of
 * two sharing panels that each carry an entry point source.
 */
package com.zendemex.features.hellofriends.ui.model

import com.zendemex.route.SharingPanelRoute

sealed class InviteMethodLaunchData {
    data object SocialShareSheet : InviteMethodLaunchData()
    data class HelloShareSharingPanel(val entryPointSource: SharingPanelRoute.EntryPointSource) : InviteMethodLaunchData()
    data class FreebieSharingPanel(val entryPointSource: SharingPanelRoute.EntryPointSource) : InviteMethodLaunchData()
}
