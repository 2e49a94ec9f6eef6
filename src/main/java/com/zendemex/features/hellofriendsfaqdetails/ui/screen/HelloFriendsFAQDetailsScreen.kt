/*
 * Draws the FAQ details page as a full-height column with a branded toolbar above a scrolling
 * list. What the list shows is decided only by the passed state: its progress flag and two models,
 * each compared with its EMPTY value. The checks are independent, so the spinner, the FAQ content
 * and the error block can appear together. Back, item-click and error-retry callbacks are handed
 * straight to the toolbar and list sections, and the caller-supplied LazyListState holds the
 * scroll position.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.screen

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsState
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsUiModel
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQErrorUiModel
import com.zendemex.features.hellofriendsfaqdetails.ui.view.composables.helloFriendsFAQDetailsHeader
import com.zendemex.features.hellofriendsfaqdetails.ui.view.composables.helloFriendsFAQDetailsItem
import com.zendemex.features.hellofriendsfaqdetails.ui.view.composables.helloFriendsFAQError
import com.zendemex.features.hellofriendsfaqdetails.ui.view.composables.helloFriendsProgress
import com.zendemex.sharedui.view.composable.onSdkAtLeast

/**
 * onFAQItemClicked receives a String and a Boolean and is passed unchanged to the item section.
 */
@Composable
internal fun HelloFriendsFAQDetailsScreen(
    state: HelloFriendsFAQDetailsState,
    listState: LazyListState,
    onBackPressed: () -> Unit,
    onFAQItemClicked: (String, Boolean) -> Unit,
    onErrorCtaClicked: () -> Unit,
) {
    // WindowInsets.safeDrawing is a composable getter, so it is read here in the composable body
    // and then handed to the modifier lambda below.
    val safeDrawing = WindowInsets.safeDrawing

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ZestAliasColor.pageBackgroundDefault)
            // Safe drawing insets are only applied from API 35 on
            .onSdkAtLeast(Build.VERSION_CODES.VANILLA_ICE_CREAM) { windowInsetsPadding(safeDrawing) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title comes from the ui model even when that model is EMPTY, so the toolbar shows
        // whatever title the EMPTY model carries.
        ActionBar(title = state.uiModel.faqDetailsTopBarTitle, onBackPressed = onBackPressed)
        // fillMaxWidth without a height bound lets the list take the space left below the toolbar
        // inside the full-size column.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(vertical = ZestSpacing.medium),
        ) {
            // The spinner row is emitted first, so it sits above any content or error rows that
            // appear at the same time.
            if (state.hasProgress) {
                helloFriendsProgress()
            }
            // Header and items are emitted only as a pair, and only when the model differs from
            // EMPTY by data-class equality.
            if (state.uiModel != HelloFriendsFAQDetailsUiModel.EMPTY) {
                helloFriendsFAQDetailsHeader(state.uiModel)
                helloFriendsFAQDetailsItem(
                    uiModel = state.uiModel,
                    onFAQItemClicked = onFAQItemClicked,
                )
            }
            // Error rows come last in the list, below any FAQ content.
            if (state.errorUiModel != HelloFriendsFAQErrorUiModel.EMPTY) {
                helloFriendsFAQError(
                    errorUiModel = state.errorUiModel,
                    onCtaClick = onErrorCtaClicked,
                )
            }
        }
    }
}

/**
 * Wraps the shared toolbar with fixed colours so the screen only supplies a title and a back
 * handler.
 */
@Composable
private fun ActionBar(
    title: String,
    onBackPressed: () -> Unit,
) {
    ZestToolbar(
        title = title,
        onBackPressed = onBackPressed,
        colors = ZestToolbarColors(
            contentColor = ZestColor.Functional.neutral100,
            backgroundColor = ZestAliasColor.brandBackgroundDefault,
        ),
    )
}
