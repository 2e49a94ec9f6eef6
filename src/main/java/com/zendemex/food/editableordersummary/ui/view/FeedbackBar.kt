package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.food.price.summary.api.ui.FeedbackBarConfig

/**
 * The cart's feedback bar (e.g. the price summary's error): shown while a config is set; its button runs [clicked].
 */
@Composable
internal fun FeedbackBar(
    clicked: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FeedbackBarViewModel = hiltViewModel(),
) {
    val config = viewModel.observe().collectAsState(initial = null as FeedbackBarConfig?).value ?: return
    ZestFeedbackBar(
        modifier = modifier,
        message = config.message,
        variant = config.variant,
        leadingIcon = config.leadingIcon,
        button = config.button?.copy(onClick = clicked),
    )
}
