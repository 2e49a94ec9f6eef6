package com.zendemex.food.stickypill.api.ui.model

import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * The text of a visible menu sticky pill: styled text, or HTML that the pill parses.
 */
sealed class MenuStickyPillMessage {
    data class AnnotatedMessage(val annotatesStringMessage: AnnotatedStringWrapper) : MenuStickyPillMessage()
    data class HtmlMessage(val htmlStringMessage: String) : MenuStickyPillMessage()
}
