package com.zendemex.core.loyaltychallenge.domain.model

/**
 * A translation key a challenge brings for one of its texts; none when it brings no own text.
 */
data class DynamicTranslation(
    val key: String?,
)
