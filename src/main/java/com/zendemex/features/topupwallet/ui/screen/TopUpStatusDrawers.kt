/*
 * Draws the layout that the top-up status drawers share, from one TopUpStatusDrawerUiModel: an
 * optional icon, a centred title and description, then a single full-width button. The caller's
 * test tag marks the column, and the same tag with _BUTTON appended marks the button. The
 * secondary flag only switches the button style, and the click callback is passed through
 * unchanged.
 */
package com.zendemex.features.topupwallet.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel

/** One top-up status drawer: icon, title, text and one button; [secondary] draws it as a secondary button. */
@Composable
internal fun TopUpStatusDrawer(
    model: TopUpStatusDrawerUiModel,
    testTag: String,
    onButtonClick: () -> Unit,
    secondary: Boolean = false,
) {
    // Padding is applied inside the full width, and the column carries the caller's tag.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.medium_2)
            .testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An icon id of 0 means no icon, since 0 is never a valid Android resource id. The icon
        // and its spacer are then both left out, so the title starts at the top.
        if (model.icon != 0) {
            // The null content description makes accessibility services treat the image as
            // decorative.
            Image(painter = painterResource(id = model.icon), contentDescription = null, modifier = Modifier.size(64.dp))
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        }
        Text(text = model.title, style = ZestTextStyle.headlineMedium, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
        Text(text = model.description, style = ZestTextStyle.bodyMediumRegular, textAlign = TextAlign.Center)
        // The widest gap separates the text from the button.
        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
        // Both branches take the same text, callback, width and tag. For example, the tag
        // TOP_UP_PENDING_DRAWER gives the button TOP_UP_PENDING_DRAWER_BUTTON. The pending drawer
        // passes true here, and the error, processing and success drawers pass false.
        if (secondary) {
            ZestSecondaryButton(
                text = model.buttonText,
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
                testTag = ButtonTestTags("${testTag}_BUTTON"),
            )
        } else {
            ZestPrimaryButton(
                text = model.buttonText,
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
                testTag = ButtonTestTags("${testTag}_BUTTON"),
            )
        }
    }
}
