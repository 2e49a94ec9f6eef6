/*
 * Holds the header title and an optional tagline. Equality, hashing and the string form are
 * written by hand over both fields, so two headers with the same text compare equal.
 */
package com.zendemex.features.sharingpanel.ui.model

class SharingPanelHeaderUiModel(
    val title: String,
    val tagline: String? = null
) : HeaderUiModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharingPanelHeaderUiModel) return false
        if (title != other.title) return false
        if (tagline != other.tagline) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null tagline adds 0 to the hash. Two headers that both lack a tagline therefore hash
        // alike, which matches equals treating them as equal.
        result = 31 * result + (tagline?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "SharingPanelHeaderUiModel(title=$title, tagline=$tagline)"

    companion object {
        val EMPTY: SharingPanelHeaderUiModel = SharingPanelHeaderUiModel(
            title = "",
            tagline = null
        )
    }
}
