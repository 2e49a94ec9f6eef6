package com.zendemex.features.impossibletomiss.shared.ui.model

/** A customer-care page to open; a blank [url] opens nothing. */
data class ImpossibleToMissWebpageUiModel(
    val title: String = "",
    val screenName: String = "",
    val url: String = "",
)
