/*
 * Holds a recipe's feedback as the menu endpoint sends it, with defaults for absent fields.
 */
package com.zendemex.data.menu.datasource.model

import com.zendemex.domain.menu.model.RecipeFeedback
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRaw(
    val favorite: Boolean = false,
    val rating: Int = 0,
    val comment: String? = null
) {
    /**
     * A missing comment becomes an empty string, so the domain feedback never holds a null
     * comment.
     */
    fun toDomain(): RecipeFeedback = RecipeFeedback(
        isFavorite = favorite,
        rating = rating,
        comment = comment.orEmpty()
    )
}
