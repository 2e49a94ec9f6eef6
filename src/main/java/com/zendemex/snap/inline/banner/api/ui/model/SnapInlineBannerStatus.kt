package com.zendemex.snap.inline.banner.api.ui.model

/**
 * Enum representing the different statuses of an inline banner.
 */
enum class SnapInlineBannerStatus {
    /**
     * Indicates that the banner is disabled.
     */
    DISABLED,

    /**
     * Indicates that the banner is available.
     */
    AVAILABLE,

    /**
     * Indicates that the banner is unavailable.
     */
    UNAVAILABLE,

    /**
     * Indicates that the banner is paid.
     */
    PAID
}
