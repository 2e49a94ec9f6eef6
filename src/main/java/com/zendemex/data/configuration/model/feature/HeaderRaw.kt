package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/** A home segment's header: a title and an optional link, as text keys. */
@Serializable
data class HeaderRaw(
    val titleKey: String = "",
    val linkTitleKey: String = "",
    val linkURL: String = "",
) {
    companion object {
        val EMPTY = HeaderRaw()
    }
}
