package com.zendemex.design.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/** True when this text is present and not blank. */
fun String?.isNotNullAndNotBlank(): Boolean = !this.isNullOrBlank()

/** True when this text is a whole or decimal number. */
fun String.isNumber(): Boolean = toBigDecimalOrNull() != null

/** This text style without the font's extra top and bottom padding. */
fun TextStyle.removeFontPadding(): TextStyle =
    copy(platformStyle = PlatformTextStyle(includeFontPadding = false))

/**
 * This styled text (for example from HtmlCompat.fromHtml) as an AnnotatedString, keeping bold,
 * italic, underline, colour and link spans.
 */
fun CharSequence.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val source = this@toAnnotatedString
    append(source.toString())
    if (source !is Spanned) return@buildAnnotatedString
    source.getSpans(0, source.length, Any::class.java).forEach { span ->
        val start = source.getSpanStart(span)
        val end = source.getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC ->
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            is URLSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                addStringAnnotation(tag = URL_TAG, annotation = span.url, start = start, end = end)
            }
        }
    }
}

/** The annotation tag under which link spans keep their URL. */
const val URL_TAG = "URL"
