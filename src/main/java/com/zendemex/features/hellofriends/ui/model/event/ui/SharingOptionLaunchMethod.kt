package com.zendemex.features.hellofriends.ui.model.event.ui

/**
 * The different methods available for launching a sharing option.
 */
public sealed class SharingOptionLaunchMethod {
    /**
     * Launch the native sharing panel.
     */
    public data object NativeSharingPanel : SharingOptionLaunchMethod()

    /**
     * Launch the sharing panel with a viral loop link.
     */
    public data object SharingPanelWithViralLoopLink : SharingOptionLaunchMethod()
}
