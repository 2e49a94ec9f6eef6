/*
 * Builds the top-up history screen from one HistoryViewState: a toolbar showing the state's title,
 * the invoice status banner, then a content area chosen by the state's ContentState subtype.
 * TopUpHistoryView stacks these three parts top to bottom. HistoryView picks the content view, and
 * ActionBar wraps the design-system toolbar. Data flows down from the state into each child, and
 * the back press is the callback passed in from outside.
 */
package com.zendemex.cashcreditshistoryview.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.zendemex.cashcreditshistoryview.ui.mvi.model.ContentState
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewState
import com.zendemex.cashcreditshistoryview.ui.screen.component.InvoiceStatusBanner
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
internal fun TopUpHistoryView(
    state: HistoryViewState,
    onBackPressed: () -> Unit
) {
    // The focusable modifier lets the whole column take input focus.
    Column(
        modifier = Modifier.focusable(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionBar(onBackPressed = onBackPressed, toolbarTitle = state.toolbarTitle)
        InvoiceStatusBanner(state.invoiceBannerUiModel) { }
        HistoryView(state = state)
    }
}

@Composable
private fun HistoryView(state: HistoryViewState) {
    // Modifier order matters: the background comes before the padding, so the padded margin is
    // painted too. The box spans the full width but only as much height as its content needs.
    Box(
        modifier =
            Modifier
                .background(ZestAliasColor.elevationBase)
                .semantics { isTraversalGroup = true }
                .padding(ZestSpacing.extraSmall)
                .fillMaxWidth()
                .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Binding the content to a local val lets each branch smart-cast and read its own uiModel;
        // Loading carries no model.
        when (val content = state.content) {
            is ContentState.List -> HistoryListView(uiModel = content.uiModel, onClick = { })
            is ContentState.Empty -> EmptyHistoryView(uiModel = content.uiModel)
            is ContentState.Error -> HistoryErrorView(uiModel = content.uiModel)
            is ContentState.Loading -> LoadingView()
        }
    }
}

@Composable
private fun ActionBar(
    onBackPressed: () -> Unit,
    toolbarTitle: String
) {
    // The status-bar inset padding keeps the toolbar below the system status bar, and zero
    // elevation leaves no shadow above the banner.
    ZestToolbar(
        title = toolbarTitle,
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        onBackPressed = onBackPressed,
        elevation = ZestElevation.none,
        colors = ZestToolbarColors.Presets.primary
    )
}
