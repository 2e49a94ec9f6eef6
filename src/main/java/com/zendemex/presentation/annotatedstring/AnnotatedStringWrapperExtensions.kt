/*
 * Turns the Compose-free wrapper into a styled AnnotatedString at draw time: each decoration first
 * becomes a SpanStyle, then every occurrence of its text in the plain string gets that style.
 */
package com.zendemex.presentation.annotatedstring

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration as ComposeTextDecoration

/**
 * This text as a Compose [AnnotatedString]: every occurrence of each decoration's text gets the
 * decoration's colour, weight and line.
 */
@Composable
fun AnnotatedStringWrapper.toAnnotatedString(): AnnotatedString {
    // colorResource needs a composition, so this must run inside one; unset fields stay null or
    // Unspecified so the surrounding style shows through.
    val styles = textDecorations.map { decoration ->
        decoration to SpanStyle(
            color = decoration.color?.let { colorResource(it) } ?: androidx.compose.ui.graphics.Color.Unspecified,
            fontWeight = decoration.weight?.fontWeight,
            fontStyle = when (decoration.style) {
                Style.ITALIC -> FontStyle.Italic
                Style.NORMAL -> FontStyle.Normal
                null -> null
            },
            textDecoration = when (decoration.decoration) {
                Decoration.LINE_THROUGH -> ComposeTextDecoration.LineThrough
                Decoration.UNDERLINE -> ComposeTextDecoration.Underline
                null -> null
            },
        )
    }
    return buildAnnotatedString {
        append(plainString)
        styles.forEach { (decoration, style) ->
            if (decoration.text.isEmpty()) return@forEach
            // The search resumes after the end of each match, so matches never overlap: decorating
            // "aa" in "aaa" styles only 0..2. Empty texts are skipped above because indexOf would
            // match at the same index forever.
            var start = plainString.indexOf(decoration.text)
            while (start >= 0) {
                addStyle(style, start, start + decoration.text.length)
                start = plainString.indexOf(decoration.text, start + decoration.text.length)
            }
        }
    }
}
