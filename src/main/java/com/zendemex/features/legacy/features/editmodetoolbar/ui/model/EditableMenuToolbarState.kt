/*
 * Holds the toolbar's single state value, the HelloShare slider model wrapped in SingleEvent;
 * EMPTY wraps the slider's own EMPTY model, and equality follows SingleEvent's equals.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.model

import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.features.legacy.features.helloshare.utils.SingleEvent
import com.zendemex.support.mvi.State

data class EditableMenuToolbarState(
    val helloShareSliderUiModel: SingleEvent<HelloShareSliderUiModel>
) : State {
    companion object {

        val EMPTY = EditableMenuToolbarState(
            helloShareSliderUiModel = SingleEvent(HelloShareSliderUiModel.EMPTY)
        )
    }
}
