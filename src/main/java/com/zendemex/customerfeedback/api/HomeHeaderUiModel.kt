/*
 * Describes the home header's state: None means no header is shown, while Content pairs a title
 * with a single link.
 */
package com.zendemex.customerfeedback.api

import androidx.annotation.DrawableRes

sealed interface HomeHeaderUiModel {

    data object None : HomeHeaderUiModel

    data class Content(val title: String, val link: Link) : HomeHeaderUiModel

    data class Link(
        val title: String,
        val accessibility: String = "",
        val hasUnderline: Boolean = false,
        @DrawableRes val icon: Int? = null
    )
}
