/*
 * Draws the storefront page: a full-size surface whose column shows the caller's toolbar and then
 * one of three bodies chosen by the widgets state. These are a lazy list of widgets, an error view
 * or a centered spinner. Each widget UI model is resolved through the factory into either a
 * single-item composable or one that adds its own rows to the list. The overlay composable becomes
 * the scaffold's bottom bar, and its height pads the end of the list. While the unskip button
 * model is Loading, a translucent box drawn over everything takes the pointer input.
 */
package com.zendemex.storefront.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag

import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.screen.composable.StorefrontError
import com.zendemex.storefront.presentation.screen.tag.StorefrontScreenTestTags
import com.zendemex.widgetframework.api.LazyListWidgetComposable
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgetframework.api.WidgetComposableFactory
import com.zendemex.widgetframework.api.WidgetUiModelWithId
import com.zendemex.widgetframework.api.WidgetsState

@Composable
fun StorefrontScreen(
    screenState: StorefrontScreenState,
    widgetComposableFactory: WidgetComposableFactory,
    toolbarComposable: @Composable () -> Unit,
    overlayComposable: @Composable () -> Unit = {},
    tags: StorefrontScreenTestTags = StorefrontScreenTestTags(),
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag(tags.screen),
        color = ZestAliasColor.pageBackgroundDefault,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The toolbar is drawn before the state branch, so it stays visible while loading and
            // on error.
            toolbarComposable.invoke()
            // Binding the state to a local lets each branch read its own subtype's fields, such as
            // the models on Result or the error model on Error.
            when (val widgets = screenState.widgets) {
                is WidgetsState.Result -> StorefrontContent(
                    widgetsUiModels = widgets.widgetsUiModels,
                    widgetComposableFactory = widgetComposableFactory,
                    overlayComposable = overlayComposable,
                    testTags = tags,
                )

                is WidgetsState.Error -> StorefrontError(uiModel = widgets.errorUiModel, modifier = Modifier.fillMaxSize())
                WidgetsState.Loading -> StorefrontLoader(tags = tags, modifier = Modifier.fillMaxSize())
            }
        }

        // This box is emitted after the column inside the surface, so it stacks above all content,
        // toolbar included.
        if (screenState.unskipButtonUiModel == UnskipFloatingButtonUiModel.Loading) {
            // With Unit as the pointerInput key, the empty handler is set up once and never
            // restarted on recomposition.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = ZestColor.Functional.neutral100.copy(alpha = 0.3f),
                    )
                    // Disables all interactions underneath this box -read: button clicks
                    .pointerInput(Unit) {}
            )
        }
    }
}

@Composable
private fun StorefrontLoader(
    tags: StorefrontScreenTestTags,
    modifier: Modifier = Modifier,
) {
    // The caller passes fillMaxSize, so centering places the spinner in the middle of the whole
    // area below the toolbar.
    Box(
        modifier = modifier.testTag(tags.loader),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator(ProgressSize.large)
    }
}

@Composable
private fun StorefrontContent(
    widgetsUiModels: List<WidgetUiModelWithId>,
    widgetComposableFactory: WidgetComposableFactory,
    overlayComposable: @Composable () -> Unit,
    testTags: StorefrontScreenTestTags,
) {
    // The list state is remembered here, so scroll position survives recompositions while the
    // state stays Result but starts over once this content leaves composition.
    val listState: LazyListState = rememberLazyListState()
    // The transparent background lets the surface's page color show through, and putting the
    // overlay in the bottom bar makes its measured height appear in paddingValues.
    Scaffold(
        bottomBar = { overlayComposable() },
        backgroundColor = ZestColor.Functional.transparent,
    ) { paddingValues ->
        Spacer(Modifier.height(ZestSpacing.small_2))
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .testTag(testTags.content),
            state = listState,
            contentPadding = PaddingValues(bottom = paddingValues.calculateBottomPadding()),
        ) {
            widgetsUiModels.forEach {
                // A LazyListWidgetComposable writes straight into this list's scope with the id
                // and model, so it may add several rows and gets no spacer from here.
                when (val widget = widgetComposableFactory.get(it.widgetUiModel)) {
                    is WidgetComposable -> item(key = it.id) {
                        widget.Content(it.widgetUiModel)
                        Spacer(Modifier.height(ZestSpacing.small_2))
                    }

                    is LazyListWidgetComposable -> with(widget) { content(it.id, it.widgetUiModel) }
                }
            }
        }
    }
}
