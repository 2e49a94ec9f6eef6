/*
 * Renders a full-size centred tab with an illustration, a title of at most two lines and a large
 * primary button whose click goes back to the caller. The public composable passes its arguments
 * unchanged to a private content function. Text comes from the UI model, and each node gets a test
 * tag from the tags object, so tests can locate the image, title and button parts.
 */
package com.zendemex.features.mymenu.deliveries.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.mymenu.deliveries.R
import com.zendemex.features.mymenu.deliveries.ui.model.PastDeliveriesRedirectTabUiModel

@Composable
internal fun PastDeliveriesRedirectTab(
    screenModel: PastDeliveriesRedirectTabUiModel,
    onRedirectClick: () -> Unit,
    tags: PastDeliveriesRedirectTabTestTags = PastDeliveriesRedirectTabTestTags()
) {
    PastDeliveriesRedirectScreenContent(
        screenModel = screenModel,
        onRedirectClick = onRedirectClick,
        tags = tags
    )
}

/**
 * The no-op default for onRedirectClick only applies when this is called without it, and the
 * public wrapper always passes one.
 */
@Composable
private fun PastDeliveriesRedirectScreenContent(
    screenModel: PastDeliveriesRedirectTabUiModel,
    onRedirectClick: () -> Unit = {},
    tags: PastDeliveriesRedirectTabTestTags = PastDeliveriesRedirectTabTestTags()
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium_2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
        Image(
            painter = painterResource(R.drawable.img_past_deliveries),
            contentDescription = null,
            modifier = Modifier.testTag(tags.image)
        )
        Text(
            text = screenModel.title,
            modifier = Modifier.testTag(tags.title),
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = ZestTextStyle.headlineMedium
        )
        // Button tags are passed as a ButtonTestTags pair so the container and label can be found
        // separately.
        ZestPrimaryButton(
            text = screenModel.callToAction,
            onClick = onRedirectClick,
            buttonSize = ZestButtonSize.Large,
            contentPadding = PaddingValues(
                horizontal = ZestSpacing.medium_1,
                vertical = ZestSpacing.extraSmall
            ),
            testTags = tags.callToAction
        )
    }
}
