/*
 * Wraps the styled header text shown above the recipe carousel.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

data class RecipeCarouselHeaderUiModel(
    val text: AnnotatedStringWrapper,
) {
    companion object {
        /**
         * Shared blank instance built on the wrapper's own EMPTY value.
         */
        val Empty: RecipeCarouselHeaderUiModel = RecipeCarouselHeaderUiModel(
            text = AnnotatedStringWrapper.EMPTY,
        )
    }
}
