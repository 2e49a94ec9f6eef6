/*
 * Holds the title, styled message, accessibility text and unselected-week highlight state for one
 * delivery section, plus a shared blank instance.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.core.highlightunselectedweeks.ui.model.HighlightUnSelectedWeeksUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

data class DeliveryLayerSectionUiModel(
    val title: String,
    val message: AnnotatedStringWrapper,
    val accessibilityDescription: String,
    val hideTitle: Boolean,
    val highlightUnSelectedWeeksUiModel: HighlightUnSelectedWeeksUiModel,
) {
    companion object {
        /**
         * The blank instance uses empty strings, keeps the title visible and uses the empty
         * highlight model.
         */
        val empty = DeliveryLayerSectionUiModel(
            title = "",
            message = AnnotatedStringWrapper(""),
            accessibilityDescription = "",
            hideTitle = false,
            highlightUnSelectedWeeksUiModel = HighlightUnSelectedWeeksUiModel.EMPTY,
        )
    }
}
