package com.zendemex.feature.food.customizationdrawer.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the customization drawer answers its caller. */
sealed interface CustomizationDrawerActions : Parcelable {

    /** Add [recipeId], the variation chosen in the drawer. */
    @Parcelize
    data class AddButtonClicked(val recipeId: String) : CustomizationDrawerActions
}
