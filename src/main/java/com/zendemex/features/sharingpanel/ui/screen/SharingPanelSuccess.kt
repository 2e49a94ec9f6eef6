/*
 * Draws the success content of the sharing panel from a SharingPanelSuccessUiModel: a poster
 * image, a centred title and subtitle, a primary button and an optional secondary button, stacked
 * in a scrollable column. The screen holds no state of its own. Button presses go straight to the
 * caller's two callbacks, and the test tags let UI tests find each element.
 */
package com.zendemex.features.sharingpanel.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel

/**
 * The caller decides what the buttons do; this function only forwards clicks to onPrimaryClick and
 * onSecondaryClick.
 */
@Composable
fun SharingPanelSuccess(
    uiModel: SharingPanelSuccessUiModel,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then padding, then verticalScroll. Because padding is
    // applied before the scroll, the padding stays fixed around the scrolling content instead of
    // scrolling away with it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(ZestSpacing.small_2)
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .testTag("SHARING_PANEL_SUCCESS_BOTTOM_SHEET_PARENT"),
    ) {
        // painterResource loads uiModel.poster as a drawable resource id. A null
        // contentDescription means accessibility services treat the image as decorative.
        Image(
            painter = painterResource(uiModel.poster),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(top = ZestSpacing.small_2)
                .testTag("TAG_HELLO_FRIENDS_SHARING_PANEL_SUCCESS_TITLE"),
            text = uiModel.title,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium
        )
        Text(
            modifier = Modifier
                .padding(top = ZestSpacing.extraExtraSmall)
                .testTag("TAG_HELLO_FRIENDS_SHARING_PANEL_SUCCESS_SUBTITLE"),
            text = uiModel.subtitle,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )
        // The primary button is always drawn and takes its label from primaryButtonAction.
        ZestPrimaryButton(
            modifier = Modifier
                .padding(top = ZestSpacing.small_2)
                .fillMaxWidth(),
            text = uiModel.primaryButtonAction.buttonTitle,
            onClick = onPrimaryClick,
            testTags = ButtonTestTags("TAG_HELLO_FRIENDS_SHARING_PANEL_SUCCESS_PRIMARY_BUTTON")
        )

        // When secondaryButtonAction is null, no secondary button is drawn, so onSecondaryClick
        // can never fire.
        uiModel.secondaryButtonAction?.let { secondaryButtonAction ->
            ZestSecondaryButton(
                modifier = Modifier
                    .padding(top = ZestSpacing.small_2)
                    .fillMaxWidth(),
                text = secondaryButtonAction.buttonTitle,
                onClick = onSecondaryClick,
                testTags = ButtonTestTags("TAG_HELLO_FRIENDS_SHARING_PANEL_SUCCESS_SECONDARY_BUTTON")
            )
        }
    }
}
