package com.zendemex.features.hellofriends.ui.model.event.ui

import com.zendemex.route.SharingPanelRoute

/**
 * Data needed to launch the sharing panel.
 *
 * @property shareDetails The details needed to share.
 * @property entryPointSource The source of the entry point to the sharing panel.
 * @property translation The optional discount scheme translation for the sharing panel.
 */
public data class SharingPanelLaunchData(
    val shareDetails: SharingPanelRoute.ShareDetails,
    val entryPointSource: SharingPanelRoute.EntryPointSource,
    val translation: SharingPanelRoute.CDPDiscountSchemeTranslation?,
)
