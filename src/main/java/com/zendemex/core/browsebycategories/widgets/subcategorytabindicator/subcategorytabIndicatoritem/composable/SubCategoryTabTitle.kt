/*
 * Shows a sub-category's name as a full-width headline text, using the design system's spacing,
 * neutral color and headline style, and limited to two lines. Nothing is drawn when the model's
 * shouldHideName flag is set.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.subcategorytabIndicatoritem.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun SubCategoryTabTitle(categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel) {
    // When shouldHideName is true this composable emits no UI at all, so the title takes no space
    // in the parent layout.
    if (!categoryTabIndicatorUiModel.shouldHideName) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ZestSpacing.small_2,
                    vertical = ZestSpacing.extraSmall
                ),
            text = categoryTabIndicatorUiModel.name,
            color = ZestColor.Functional.neutral800,
            maxLines = 2,
            style = ZestTextStyle.headlineMedium
        )
    }
}
