/*
 * Adds one lazy-list item that fills the list's visible area and centers an error poster, a title,
 * a description and a primary button, all taken from the error UI model. Pressing the button calls
 * onCtaClick; nothing here holds state.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQErrorUiModel

fun LazyListScope.helloFriendsFAQError(
    errorUiModel: HelloFriendsFAQErrorUiModel,
    onCtaClick: () -> Unit,
) {
    item {
        // fillParentMaxSize is only available inside an item scope and sizes the column to the
        // list's viewport, so the centered arrangement places the content in the middle of the
        // screen.
        Column(
            modifier = Modifier.fillParentMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null content description, screen readers skip the poster; poster must be a
            // drawable resource id for painterResource.
            Image(painterResource(errorUiModel.poster), null)
            Text(
                text = errorUiModel.faqErrorTitle,
                modifier = Modifier.padding(top = ZestSpacing.medium_2),
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.headlineSmall,
            )
            Text(
                text = errorUiModel.faqErrorDescription,
                modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall),
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyMediumRegular,
            )
            // The model provides the button label, while the caller supplies the click action.
            ZestPrimaryButton(
                text = errorUiModel.faqErrorCtaText,
                onClick = onCtaClick,
                modifier = Modifier.padding(top = ZestSpacing.medium_1),
            )
        }
    }
}
