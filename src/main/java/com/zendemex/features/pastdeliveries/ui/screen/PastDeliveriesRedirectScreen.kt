/*
 * Renders a redirect screen that first shows a centered progress indicator and then, once the
 * model is Content, a column with an image, a title and a call-to-action button. A remembered
 * loading flag starts true and is changed only by an effect keyed on the model, so every model
 * change waits through a fixed delay before the flag is recomputed. The loader branch is checked
 * first, and when the flag is false and the model is not Content, nothing is drawn. Button clicks
 * go straight to the caller's onRedirectClick.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.pastdeliveries.R
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesRedirectUiModel
import kotlinx.coroutines.delay

@Composable
fun PastDeliveriesRedirectScreen(
    screenModel: PastDeliveriesRedirectUiModel,
    onRedirectClick: () -> Unit,
    tags: PastDeliveriesRedirectScreenTestTags = PastDeliveriesRedirectScreenTestTags(),
) {
    // Remembered without a key, so the flag keeps its last value across model changes until the
    // effect below overwrites it.
    var isLoading by remember { mutableStateOf(true) }

    // Keyed on the model, so this runs again whenever the model changes. The loader shows for
    // at least 500 ms, then stays only while the model is None.
    LaunchedEffect(screenModel) {
        delay(500)
        // Recomputed after each delay: a switch from Content to None leaves the flag false for 500
        // ms, so the empty branch shows before the loader returns.
        isLoading = screenModel is PastDeliveriesRedirectUiModel.None
    }

    when {
        isLoading -> {
            PastDeliveriesRedirectScreenLoader()
        }

        // Reached only once loading is over; a model that is not Content renders nothing here.
        screenModel is PastDeliveriesRedirectUiModel.Content -> {
            PastDeliveriesRedirectScreenContent(
                content = screenModel,
                onRedirectClick = onRedirectClick,
                tags = tags,
            )
        }
    }
}

@Composable
private fun PastDeliveriesRedirectScreenLoader() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator(size = ProgressSize.Medium)
    }
}

/**
 * Lays out the Content model top to bottom, centered horizontally, with the caller's test tags on
 * the image, title and button.
 */
@Composable
private fun PastDeliveriesRedirectScreenContent(
    content: PastDeliveriesRedirectUiModel.Content,
    onRedirectClick: () -> Unit = {},
    tags: PastDeliveriesRedirectScreenTestTags = PastDeliveriesRedirectScreenTestTags(),
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium_2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Column spacing also applies after this spacer, so the image sits medium_2 plus medium_2
        // below the top.
        Spacer(Modifier.height(ZestSpacing.medium_2))
        Image(
            painter = painterResource(R.drawable.img_past_deliveries),
            contentDescription = null,
            modifier = Modifier.testTag(tags.image),
        )
        Text(
            text = content.title,
            modifier = Modifier
                .widthIn(min = 178.dp)
                .testTag(tags.title),
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium,
            maxLines = 2,
        )
        ZestButton(
            text = content.callToAction,
            onClick = onRedirectClick,
            size = ZestButtonSize.Large,
            contentPadding = PaddingValues(
                horizontal = ZestSpacing.medium_1,
                vertical = ZestSpacing.extraSmall,
            ),
            testTag = tags.callToAction,
        )
    }
}
