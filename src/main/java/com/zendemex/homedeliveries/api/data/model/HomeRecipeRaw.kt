/*
 * Holds a recipe record read by kotlinx.serialization, whose label and feedback may be absent, and
 * converts it to the HomeRecipe domain model.
 */
package com.zendemex.homedeliveries.api.data.model

import com.zendemex.data.menu.datasource.model.FeedbackRaw
import com.zendemex.data.menu.datasource.model.MenuRecipeRaw.LabelRaw
import com.zendemex.domain.menu.model.RecipeFeedback
import com.zendemex.homedeliveries.api.domain.model.HomeRecipe
import kotlinx.serialization.Serializable

@Serializable
internal data class HomeRecipeRaw(
    val id: String,
    val name: String,
    val image: String,
    val label: LabelRaw? = null,
    val feedback: FeedbackRaw? = null
) {
    /**
     * A missing label stays null in the domain model, but missing feedback becomes
     * RecipeFeedback.EMPTY, so HomeRecipe feedback is never null.
     */
    fun toDomain(): HomeRecipe {
        return HomeRecipe(
            id = id,
            name = name,
            image = image,
            label = label?.toMenuDomain(),
            feedback = feedback?.toDomain() ?: RecipeFeedback.EMPTY
        )
    }
}
