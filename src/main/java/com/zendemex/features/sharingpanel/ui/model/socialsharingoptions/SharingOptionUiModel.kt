/*
 * Pairs a drawable resource id with a title for one sharing option; EMPTY uses icon -1.
 */
package com.zendemex.features.sharingpanel.ui.model.socialsharingoptions

import androidx.annotation.DrawableRes

data class SharingOptionUiModel(
    @DrawableRes val icon: Int,
    val title: String,
) {
    companion object {
        val EMPTY = SharingOptionUiModel(
            icon = -1,
            title = ""
        )
    }
}
