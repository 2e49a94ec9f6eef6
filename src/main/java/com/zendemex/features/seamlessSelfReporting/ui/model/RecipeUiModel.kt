package com.zendemex.features.seamlessSelfReporting.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recipe of the delivered box that the customer can report issues with: its texts and image, where it
 * stands in the order, its shipped ingredients and how many issues are picked for it ([noOfIssues], null
 * for none).
 */
@Parcelize
data class RecipeUiModel(
    val id: String,
    val name: String = "",
    val headline: String = "",
    val imageUrl: String = "",
    val type: Type = Type.MEAL,
    val index: Int = 0,
    val orderId: String = "",
    val orderItemId: String = "",
    val tags: List<String> = emptyList(),
    val ingredientUiModels: List<IngredientUiModel> = emptyList(),
    val noOfIssues: String? = null,
) : Parcelable {

    /** The image in [quality]'s width. */
    fun getUrl(quality: ImageQuality): String =
        if (imageUrl.isEmpty()) imageUrl else "$imageUrl?w=${quality.width}"

    enum class Type { MEAL, ADD_ON }

    enum class ImageQuality(val width: Int) { LOW(120), HIGH(600) }

    /** A shipped ingredient of the recipe. */
    @Parcelize
    data class IngredientUiModel(
        val sku: String,
        val displayName: String,
        val imageUrl: String = "",
    ) : Parcelable
}
