/*
 * Renders a centered error block from a StorefrontErrorUiModel: an image, a title, a message and,
 * only when the model has button text, a secondary button that calls onClick. Each child gets its
 * test tag from the given StorefrontErrorTestTags, so passing another instance renames the tags
 * tests look for.
 */
package com.zendemex.storefront.presentation.screen.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.storefront.presentation.screen.tag.StorefrontErrorTestTags
import com.zendemex.widgetframework.api.StorefrontErrorUiModel

/**
 * The caller's modifier comes first in the chain, so its size or background applies outside the
 * small padding; onClick defaults to a no-op.
 */
@Composable
fun StorefrontError(
    uiModel: StorefrontErrorUiModel,
    modifier: Modifier = Modifier,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.secondaryNegative,
    onClick: () -> Unit = {},
    tags: StorefrontErrorTestTags = StorefrontErrorTestTags(),
) = Column(
    modifier = modifier
        .padding(ZestSpacing.small)
        .testTag(tags.component),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Image(
        painter = painterResource(uiModel.imageRes),
        contentDescription = uiModel.imageContentDescription,
        modifier = Modifier
            .testTag(tags.image),
    )

    Spacer(Modifier.fillMaxWidth().height(ZestSpacing.small))

    Text(
        text = uiModel.title,
        modifier = Modifier.testTag(tags.title),
        color = Functional.neutral800,
        textAlign = TextAlign.Center,
        style = ZestTextStyle.headlineMedium,
    )

    // Title and message sit closer together than the small gap between image and title.
    Spacer(Modifier.fillMaxWidth().height(ZestSpacing.extraExtraSmall))

    Text(
        text = uiModel.message,
        modifier = Modifier.testTag(tags.message),
        color = Functional.neutral800,
        textAlign = TextAlign.Center,
        style = ZestTextStyle.bodyMediumRegular,
    )

    // A null buttonText emits neither spacer nor button, so the block ends at the message with no
    // trailing gap and no button tag.
    uiModel.buttonText?.let { buttonText ->
        Spacer(Modifier.fillMaxWidth().height(ZestSpacing.small))
        // wrapContentSize keeps the button at its own width, and the tags' button string is passed
        // as its label tag.
        ZestSecondaryButton(
            text = buttonText,
            onClick = onClick,
            modifier = Modifier.wrapContentSize(),
            testTags = ButtonTestTags(label = tags.button),
            colors = colors,
        )
    }
}
