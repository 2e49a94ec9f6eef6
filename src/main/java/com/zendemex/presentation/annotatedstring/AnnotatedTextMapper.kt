package com.zendemex.presentation.annotatedstring

import androidx.annotation.ColorRes

/**
 * Turns a text with simple HTML tags into an [AnnotatedStringWrapper]: the tags are removed, and
 * the parts inside <b>/<strong> become bold, inside <u> underlined, inside <s>/<strike>/<del>
 * struck through. [textColor] colours the decorated parts.
 */
class AnnotatedTextMapper {

    fun toAnnotatedTextFromHtmlTags(text: String, @ColorRes textColor: Int? = null): AnnotatedStringWrapper {
        val decorations = mutableListOf<TextDecoration>()
        val pending = mutableListOf(text)
        while (pending.isNotEmpty()) TAGGED.findAll(pending.removeAt(0)).forEach { match ->
            val tag = match.groupValues[1].lowercase()
            pending += match.groupValues[2]
            val inner = stripTags(match.groupValues[2])
            if (inner.isNotEmpty()) {
                decorations += when (tag) {
                    "b", "strong" -> TextDecoration(inner, color = textColor, weight = Weight.BOLD)
                    "u" -> TextDecoration(inner, color = textColor, decoration = Decoration.UNDERLINE)
                    else -> TextDecoration(inner, color = textColor, decoration = Decoration.LINE_THROUGH)
                }
            }
        }
        return AnnotatedStringWrapper(stripTags(text), decorations)
    }

    private fun stripTags(text: String): String = ANY_TAG.replace(text.replace(LINE_BREAK, "\n"), "")

    private companion object {
        val TAGGED = Regex("<(b|strong|u|s|strike|del)>(.*?)</\\1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val LINE_BREAK = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)
        val ANY_TAG = Regex("<[^>]+>")
    }
}
