/*
 * Holds what the edit-delivery dialog shows: an avatar drawable resource, a title, a subtitle, a
 * required primary button and an optional secondary one. Each button carries its label and an
 * Action, which lets the feature showing the dialog attach its own meaning to the click.
 */
package com.zendemex.core.editdeliverydialog.ui.model

import com.zendemex.core.editdeliverydialog.R

data class EditDeliveryDialogUiModel(
    val avatarRes: Int,
    val title: String,
    val subtitle: String,
    val primaryButton: ButtonModel,
    val secondaryButton: ButtonModel? = null,
) {
    /**
     * What a button does; each feature showing the dialog gives its own actions, None does nothing.
     */
    interface Action {

        data object None : Action
    }

    /**
     * Sealed, so Primary and Secondary are the only kinds; each declares text and action as data
     * class properties, which gives them equality and copy.
     */
    sealed class ButtonModel(open val text: String, open val action: Action) {

        data class Primary(override val text: String, override val action: Action) : ButtonModel(text, action)

        data class Secondary(override val text: String, override val action: Action) : ButtonModel(text, action)
    }

    companion object {
        /**
         * Private placeholder with sample labels and Action.None on both buttons, reachable only
         * inside this class.
         */
        private val EMPTY = EditDeliveryDialogUiModel(
            avatarRes = R.drawable.ic_box_with_caution,
            title = "Add your content here",
            subtitle = "Add your content here",
            primaryButton = ButtonModel.Primary(
                text = "Confirm button",
                action = Action.None,
            ),
            secondaryButton = ButtonModel.Secondary(
                text = "Cancel button",
                action = Action.None,
            ),
        )
    }
}
