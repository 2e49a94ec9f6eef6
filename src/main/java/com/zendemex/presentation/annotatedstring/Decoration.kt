package com.zendemex.presentation.annotatedstring

/**
 * A line drawn on a decorated part of a text.
 */
enum class Decoration { LINE_THROUGH, UNDERLINE }
