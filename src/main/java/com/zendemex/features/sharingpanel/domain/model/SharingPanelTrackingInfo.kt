package com.zendemex.features.sharingpanel.domain.model

import com.zendemex.route.SharingPanelRoute

/**
 * Where the sharing panel was opened from, for its events.
 */
data class SharingPanelTrackingInfo(val entryPoint: SharingPanelRoute.EntryPointSource)
