/*
 * Screen-level error text and image; imageRes must be a drawable resource ID, and the button text
 * is optional.
 */
package com.zendemex.widgetframework.api

import androidx.annotation.DrawableRes

data class StorefrontErrorUiModel(
    val title: String,
    val message: String,
    val buttonText: String?,
    @DrawableRes val imageRes: Int,
    val imageContentDescription: String?
)
