/*
 * Shows the carousel header text, converted to an annotated string, in the body medium regular
 * style, or nothing at all when the model is Empty.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.single.week.ui.view.model.RecipeCarouselHeaderUiModel

@Composable
fun RecipeCarouselHeader(
    uiModel: RecipeCarouselHeaderUiModel,
    modifier: Modifier = Modifier,
) {
    // The != compares by equals, so any model equal to Empty hides the text.
    if (uiModel != RecipeCarouselHeaderUiModel.Empty) {
        Text(
            text = uiModel.text.toAnnotatedString(),
            modifier = modifier,
            style = ZestTextStyle.bodyMediumRegular,
        )
    }
}
