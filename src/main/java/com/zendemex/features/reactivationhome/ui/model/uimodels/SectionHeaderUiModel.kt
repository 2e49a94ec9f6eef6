package com.zendemex.features.reactivationhome.ui.model.uimodels

/** The header of a reactivation home section: its title and its action button's text. */
data class SectionHeaderUiModel(val title: String, val actionButtonText: String) {
    companion object {
        val EMPTY = SectionHeaderUiModel("", "")
    }
}
