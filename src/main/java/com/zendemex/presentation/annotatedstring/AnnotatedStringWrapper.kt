package com.zendemex.presentation.annotatedstring

/**
 * A plain text with the decorations of some of its parts, kept free of Compose types so that
 * mappers can build it; [toAnnotatedString] turns it into styled text when drawn.
 */
data class AnnotatedStringWrapper(
    val plainString: String,
    val textDecorations: List<TextDecoration> = emptyList(),
) {
    constructor(plainString: String, vararg decorations: TextDecoration) : this(plainString, decorations.toList())

    companion object {
        val EMPTY = AnnotatedStringWrapper("")
    }
}
