package com.zendemex.features.food.productdetails.ui.model.footer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which footer the recipe sheet shows: none, the meal's add/quantity footer, cooking or rating. */
sealed interface FooterType : Parcelable {
    @Parcelize
    data object None : FooterType

    @Parcelize
    data class EditableMeal(val recipeId: String) : FooterType

    @Parcelize
    data object Cooking : FooterType

    @Parcelize
    data object Rating : FooterType
}
