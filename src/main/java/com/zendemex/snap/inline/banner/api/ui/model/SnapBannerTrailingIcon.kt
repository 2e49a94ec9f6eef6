package com.zendemex.snap.inline.banner.api.ui.model

import androidx.annotation.DrawableRes

/**
 * Represents a trailing icon for a snap banner, which can be used to display an icon with optional content description and click behavior.
 *
 * @property iconResId The resource ID of the icon to be displayed as the trailing icon in the banner.
 * @property contentDescription The content description for the icon, used for accessibility purposes.
 * @property onClick An optional callback function to be invoked when the icon is clicked.
 */
data class SnapBannerTrailingIcon(
    @DrawableRes val iconResId: Int,
    val contentDescription: String = "",
    val onClick: (() -> Unit)? = null
)
