/*
 * Renders the error widget by copying its title, message and button text into a storefront error
 * view with a fixed error image.
 */
package com.zendemex.storefront.presentation.screen.composable

import androidx.compose.runtime.Composable
import com.zendemex.features.food.storefront.R
import com.zendemex.widgetframework.api.StorefrontErrorUiModel
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgetframework.api.WidgetUiModel

class ErrorWidgetComposable() : WidgetComposable<WidgetUiModel.Error.ErrorContent> {

    @Composable
    override fun Content(uiModel: WidgetUiModel.Error.ErrorContent) {
        // The image is always the error drawable with no content description, whatever the
        // incoming model holds.
        StorefrontError(
            uiModel = StorefrontErrorUiModel(
                title = uiModel.title,
                message = uiModel.message,
                buttonText = uiModel.buttonText,
                imageRes = R.drawable.image_error,
                imageContentDescription = null
            ),
        )
    }
}
