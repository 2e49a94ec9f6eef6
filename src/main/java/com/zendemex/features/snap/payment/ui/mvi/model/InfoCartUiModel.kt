package com.zendemex.features.snap.payment.ui.mvi.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.AnnotatedString

/** The info cart screen: what the EBT payment covers, and its pay and edit buttons. */
data class InfoCartUiModel(
    @DrawableRes val illustrationRes: Int,
    val illustrationContentDescription: String,
    val title: String,
    val description: AnnotatedString,
    val tooltip: String,
    @DrawableRes val infoIconRes: Int,
    val payCtaLabel: String,
    val editCtaLabel: String,
) {
    companion object {
        val EMPTY = InfoCartUiModel(0, "", "", AnnotatedString(""), "", 0, "", "")
    }
}
