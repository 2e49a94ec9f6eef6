package com.zendemex.presentation.annotatedstring

/**
 * The slant a decorated part of a text is drawn in.
 */
enum class Style {
    NORMAL,
    ITALIC,
}
