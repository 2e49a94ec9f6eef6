package com.zendemex.presentation.annotatedstring

/**
 * A plain text with the decorations of some of its parts and the composables placed inside it
 * ([inlineContent]), kept free of Compose types so that mappers can build it; [toAnnotatedString]
 * turns it into styled text when drawn. Other names screens use: text, message and value for
 * [plainString]; textDecoration and annotatedStringDecorationList for [textDecorations];
 * inlineComposables for [inlineContent].
 */
class AnnotatedStringWrapper(
    plainString: String? = null,
    textDecorations: List<TextDecoration>? = null,
    inlineContent: List<InlineContent>? = null,
    text: String? = null,
    message: String? = null,
    value: String? = null,
    textDecoration: List<TextDecoration>? = null,
    annotatedStringDecorationList: List<TextDecoration>? = null,
    inlineComposables: List<InlineContent>? = null,
) {
    val plainString: String = plainString ?: text ?: message ?: value.orEmpty()

    val textDecorations: List<TextDecoration> = textDecorations ?: textDecoration ?: annotatedStringDecorationList.orEmpty()

    val inlineContent: List<InlineContent> = inlineContent ?: inlineComposables.orEmpty()

    constructor(plainString: String, vararg decorations: TextDecoration) :
        this(plainString = plainString, textDecorations = decorations.toList())

    /** [value] with the one [textDecoration]. */
    constructor(value: String, textDecoration: TextDecoration) :
        this(plainString = value, textDecorations = listOf(textDecoration))

    override fun equals(other: Any?): Boolean =
        other is AnnotatedStringWrapper && other.plainString == plainString &&
            other.textDecorations == textDecorations && other.inlineContent == inlineContent

    override fun hashCode(): Int = listOf(plainString, textDecorations, inlineContent).hashCode()

    override fun toString(): String = "AnnotatedStringWrapper(plainString=$plainString, textDecorations=$textDecorations)"

    companion object {
        val EMPTY = AnnotatedStringWrapper("")

        /** [text] with its [decorations] and [inlineContent]. */
        operator fun invoke(
            text: String,
            decorations: List<TextDecoration>,
            inlineContent: List<InlineContent>,
        ): AnnotatedStringWrapper = AnnotatedStringWrapper(plainString = text, textDecorations = decorations, inlineContent = inlineContent)
    }
}
