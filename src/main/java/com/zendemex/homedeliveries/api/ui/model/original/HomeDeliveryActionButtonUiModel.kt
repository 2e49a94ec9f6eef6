/*
 * Describes an action button through its label, its ZestButtonColors and the
 * HomeDeliveryActionsUiModel.Type that the button triggers.
 */
package com.zendemex.homedeliveries.api.ui.model.original

import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel

data class HomeDeliveryActionButtonUiModel(

    val buttonText: String,

    val buttonColors: ZestButtonColors,

    val type: HomeDeliveryActionsUiModel.Type

) {

    companion object {

        /**
         * Placeholder with an empty label, Functional.transparent for both ZestButtonColors
         * arguments, and Type.None as its action.
         */
        private val EMPTY = HomeDeliveryActionButtonUiModel(
            buttonText = "",
            buttonColors = ZestButtonColors(
                Functional.transparent,
                Functional.transparent
            ),
            type = HomeDeliveryActionsUiModel.Type.None
        )
    }
}
