/*
 * Holds a banner's title and button text with an image Int and a raw animation resource.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model

import androidx.annotation.RawRes

data class BannerData(
    val title: String,
    val button: String,
    val image: Int,
    @RawRes val animation: Int
)
