/*
 * Renders the hello-friends page as a toolbar followed by one of three bodies: a progress
 * indicator, a full-page error, or a lazy list of content. The caller owns the list state and
 * supplies the listener, the section to force open, and a callback for when a requested scroll
 * finishes. When the model carries a scroll position, ScrollToItem moves the same list state to
 * that item.
 */
package com.zendemex.features.hellofriends.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.hellofriends.ui.model.HelloFriendsContentUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsErrorUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsScrollPosition
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.HelloFriendsUiModel
import com.zendemex.features.hellofriends.ui.view.composables.HelloFriendsListener
import com.zendemex.features.hellofriends.ui.view.composables.HelloFriendsError
import com.zendemex.features.hellofriends.ui.view.composables.HelloFriendsProgress
import com.zendemex.features.hellofriends.ui.view.composables.HelloFriendsToolbar
import com.zendemex.features.hellofriends.ui.view.composables.helloFriendsContent
import kotlinx.coroutines.delay

@Composable
fun HelloFriendsScreen(
    uiModel: HelloFriendsUiModel,
    listState: LazyListState,
    listener: HelloFriendsListener,
    onScrollComplete: () -> Unit,
    forceExpandSection: HelloFriendsState.Section
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ZestAliasColor.pageBackgroundDefault
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HelloFriendsToolbar(
            model = uiModel.toolbar
        )
        // Progress takes priority over everything. The error body appears only when the error is
        // non-empty and the content is EMPTY, so an error that comes with existing content still
        // shows the list.
        if (uiModel.hasProgress) {
            HelloFriendsProgress()
        } else if (uiModel.error != HelloFriendsErrorUiModel.EMPTY && uiModel.content == HelloFriendsContentUiModel.EMPTY) {
            HelloFriendsError(
                model = uiModel.error,
                onCtaClick = listener.onErrorRetryClick
            )
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .testTag("hello-friends-content")
                    .fillMaxWidth()
            ) {
                helloFriendsContent(
                    content = uiModel.content,
                    listener = listener,
                    forceExpandSection = forceExpandSection
                )
                // A fixed key keeps this trailing 24 dp spacer as one stable item after the
                // content.
                item(key = "bottom-extra-space") {
                    Box(modifier = Modifier.height(24.dp))
                }
            }
            uiModel.scrollPosition?.let {
                ScrollToItem(
                    scrollPosition = it,
                    listState = listState,
                    onScrollComplete = onScrollComplete
                )
            }
        }
    }
}

@Composable
private fun ScrollToItem(scrollPosition: HelloFriendsScrollPosition, listState: LazyListState, onScrollComplete: () -> Unit) {
    // Keyed on scrollPosition, so a new value cancels any running scroll and starts over.
    LaunchedEffect(scrollPosition) {
        // Only items currently laid out are searched. If the key is off screen, the effect ends
        // without scrolling and without calling onScrollComplete.
        val item = listState.layoutInfo.visibleItemsInfo.find {
            it.key == scrollPosition.key
        } ?: return@LaunchedEffect

        // A match at index 0 is also skipped, and onScrollComplete is not called.
        if (item.index > 0) {
            delay(300)
            // The offset shifts the target index, and -350 px leaves space above it. For example,
            // a match at index 4 with offset 1 scrolls to index 5.
            listState.animateScrollToItem(item.index + scrollPosition.offset, -350)
            // This runs only after the suspending animation returns. It does not run if the effect
            // is cancelled first.
            onScrollComplete()
        }
    }
}
