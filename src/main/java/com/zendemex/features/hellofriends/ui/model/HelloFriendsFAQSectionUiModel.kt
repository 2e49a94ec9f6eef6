/*
 * Holds the FAQ section's plain title and styled call-to-action text; EMPTY blanks both.
 */
package com.zendemex.features.hellofriends.ui.model

import androidx.compose.ui.text.AnnotatedString

data class HelloFriendsFAQSectionUiModel(
    val title: String,
    val ctaText: AnnotatedString,
) {
    companion object {
        val EMPTY = HelloFriendsFAQSectionUiModel(
            title = "",
            ctaText = AnnotatedString(""),
        )
    }
}
