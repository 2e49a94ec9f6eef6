/*
 * Pairs an image URL with one of two display heights.
 */
package com.zendemex.core.productcard.domain.model

data class ProductCardImageInfo(
    val url: String,
    val height: Height,
) {
    enum class Height {
        LARGE,
        MEDIUM;
    }
}
