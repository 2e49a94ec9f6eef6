/*
 * Holds a product tag's name, type and whether it is highlighted.
 */
package com.zendemex.core.food.producttags.api.domain.model

data class ProductTagInfo(
    val name: String,
    val type: String,
    val isHighlighted: Boolean
)
