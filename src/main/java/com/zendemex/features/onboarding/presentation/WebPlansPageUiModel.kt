package com.zendemex.features.onboarding.presentation

/**
 * The web plans page a prospect opens from onboarding: its address and the title of the web view.
 */
data class WebPlansPageUiModel(
    val plansPageUrl: String,
    val title: String,
) {
    companion object {
        val EMPTY = WebPlansPageUiModel(plansPageUrl = "", title = "")
    }
}
