/*
 * Builds the FAQ entry point from SimpleStringProvider strings: a plain title and a call-to-action
 * whose whole text is underlined.
 */
package com.zendemex.features.hellofriends.ui.mapper

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.features.hellofriends.ui.model.HelloFriendsFAQSectionUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HelloFriendsFAQSectionUiProvider @Inject constructor(
    private val stringProvider: SimpleStringProvider
) {

    fun get() = HelloFriendsFAQSectionUiModel(
        title = stringProvider.getString("hellofriends.faq.entryPoint.title"),
        ctaText = AnnotatedString(
            text = stringProvider.getString("hellofriends.faq.entryPoint.ctaText"),
            spanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
        )
    )
}
