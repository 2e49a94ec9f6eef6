package com.zendemex.presentation.annotatedstring

/**
 * A composable placed inside an [AnnotatedStringWrapper]'s text (an info icon, say): [id] names
 * the slot the screen fills, [contentDescription] is what accessibility services read for it.
 * tag and text are other names for [id] and [contentDescription].
 */
class InlineContent(
    id: String? = null,
    contentDescription: String? = null,
    tag: String? = null,
    text: String? = null,
) {
    val id: String = id ?: tag.orEmpty()
    val contentDescription: String = contentDescription ?: text.orEmpty()

    override fun equals(other: Any?): Boolean =
        other is InlineContent && other.id == id && other.contentDescription == contentDescription

    override fun hashCode(): Int = 31 * id.hashCode() + contentDescription.hashCode()
}
