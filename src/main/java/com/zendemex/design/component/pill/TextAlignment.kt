package com.zendemex.design.component.pill

/**
 * How a pill's text lines align.
 */
enum class TextAlignment { Start, Center, End }
