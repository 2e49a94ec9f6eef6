/*
 * Describes a header button by its text, colours and the action type it triggers, and provides a
 * shared empty instance as a default.
 */
package com.zendemex.core.homedeliveries.ui.model.original

import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel

data class HeaderButtonUiModel(
    val buttonText: String,
    val buttonColors: ZestButtonColors,
    val buttonActionType: HomeDeliveryActionsUiModel.Type
) {
    companion object {
        /**
         * Shared placeholder instance; because this is a data class, any instance with the same
         * three values compares equal to it.
         */
        val empty = HeaderButtonUiModel(
            "",
            ZestButtonDefaults.ColorPresets.primaryNeutral,
            HomeDeliveryActionsUiModel.Type.None
        )
    }
}
