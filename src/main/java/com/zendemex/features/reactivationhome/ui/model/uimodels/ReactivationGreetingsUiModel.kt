package com.zendemex.features.reactivationhome.ui.model.uimodels

/** The greeting on top of the reactivation home; [EMPTY] shows none. */
data class ReactivationGreetingsUiModel(val title: String, val subtitle: String) {
    companion object {
        val EMPTY = ReactivationGreetingsUiModel("", "")
    }
}
