/*
 * Describes one call-to-action row in the editable order summary: annotated text, an optional
 * click label and icon, an enabled flag and a Type. The sealed Type supplies the tag that testTag
 * appends to a fixed prefix, so AddAddon gives TAG_EOS_CALL_TO_ACTION_COMPONENT_ADD_ADDON. Type
 * also picks the text style, and only AddMealsEmpty gets the smaller regular body style.
 */
package com.zendemex.menu.floatingcta.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

data class EditableOrderSummaryCallToActionUiModel(
    val text: AnnotatedStringWrapper,
    val onClickLabel: String? = null,
    @DrawableRes val iconRes: Int? = null,
    val type: Type,
    val isEnabled: Boolean,
) {
    val testTag: String
        get() = "TAG_EOS_CALL_TO_ACTION_COMPONENT_" + type.tag

    val textStyle: TextStyle
        get() = when (type) {
            is Type.Error.AddMealsEmpty -> ZestTextStyle.bodySmallRegular
            else -> ZestTextStyle.bodyMediumBold
        }

    sealed class Type(val tag: String) {
        data object SeamlessOneOff : Type(TAG_SEAMLESS_ONE_OFF)
        data object AddAddon : Type(TAG_ADD_ADDON)

        sealed class Error(tag: String) : Type(tag) {
            data object AddMeals : Error(TAG_ADD_MEALS)
            data object AddMealsEmpty : Error(TAG_ADD_MEALS_EMPTY)
            /**
             * Every AddMeal shares one tag whatever its index, so AddMeal(0) and AddMeal(3)
             * produce the same testTag.
             */
            data class AddMeal(val index: Int) : Error(TAG_ADD_MEAL)
        }
    }

    private companion object {
        const val TAG_SEAMLESS_ONE_OFF = "SEAMLESS_ONE_OFF"
        const val TAG_ADD_MEALS = "ADD_MEALS"
        const val TAG_ADD_MEALS_EMPTY = "ADD_MEALS_EMPTY"
        const val TAG_ADD_MEAL = "ADD_MEAL"
        const val TAG_ADD_ADDON = "ADD_ADDON"
    }
}
