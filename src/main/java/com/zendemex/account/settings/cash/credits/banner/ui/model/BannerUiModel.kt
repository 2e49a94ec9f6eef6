package com.zendemex.account.settings.cash.credits.banner.ui.model

import androidx.compose.ui.text.AnnotatedString

/** The cash credits banner's text, with the balance in bold. */
data class BannerUiModel(
    val annotatedContent: AnnotatedString,
) {
    companion object {
        val EMPTY = BannerUiModel(AnnotatedString(""))
    }
}
