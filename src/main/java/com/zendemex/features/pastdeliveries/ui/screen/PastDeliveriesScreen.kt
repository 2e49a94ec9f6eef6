/*
 * Renders the past deliveries screen as one of three states: a blank layout, a full-screen loader,
 * or a paged list of delivery headers and recipe cards. PastDeliveriesScreen picks the state from
 * the blank model and the load status, then hands the list data and callbacks to
 * PastDeliveriesScreenContent. PastDeliveriesScreenContent lays out the list and reports two
 * events back to the caller: the user's first scroll, and reaching the end of the list so the next
 * page can load. Taps on headers, favourites, ratings, comments and recipe cards travel up through
 * the list-level callbacks unchanged, except that rating taps are first sent to the analytics view
 * model.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.blank.ZestBlankLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.design.component.calendaricon.ZestCalendarIcon
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.pastdeliveries.ui.AnalyticsViewModel
import com.zendemex.features.pastdeliveries.ui.model.FeedbackState
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesBlankScreenUiModel
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesUiModel
import com.zendemex.features.pastdeliveries.ui.model.PastMenuListItem
import com.zendemex.features.pastdeliveries.ui.model.RecipeInfo
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCard
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.productfooter.api.rating.ui.view.ProductRating
import com.zendemex.menu.recipefeedback.ui.view.RecipeFavoriteIconButton
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun PastDeliveriesScreen(
    model: PastDeliveriesBlankScreenUiModel?,
    state: FeedbackState?,
    screenModel: PastDeliveriesUiModel,
    validToolbarTitle: String,
    onFeedbackClosed: () -> Unit,
    onPaginated: () -> Unit,
    onFirstScroll: () -> Unit,
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
    showToolbar: Boolean = false,
    tags: PastDeliveriesScreenTestTags = PastDeliveriesScreenTestTags(),
    onEmptyStateButtonClick: () -> Unit = {},
    onRatingStarsClick: (recipe: RecipeInfo, rating: Int) -> Unit = { _, _ -> },
    onCommentClick: (RecipeInfo) -> Unit = {},
    onFavouriteClick: (PastMenuListItem.RecipeUiModel) -> Unit = {},
    onRecipeClick: (PastMenuListItem.RecipeUiModel, Int) -> Unit = { _, _ -> },
    onDeliveryFeedbackClick: (PastMenuListItem.HeaderUiModel) -> Unit = {},
) {
    // Keyed on Unit, so the screen-open event is tracked once when this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsViewModel.trackScreenOpen()
    }
    Column {
        if (showToolbar) {
            ZestToolbar(validToolbarTitle, null)
        }
        when {
            // A non-null blank model wins over any status, so even an in-progress load shows this
            // layout while a model is present.
            model != null -> {
                ZestBlankLayout(
                    imageRes = model.errorResource.resId,
                    title = model.title,
                    subtitle = model.message,
                    modifier =
                        Modifier
                            .navigationBarsPadding()
                            .padding(ZestSpacing.small_2)
                            .testTag(tags.emptyState),
                    primaryCtaText = model.buttonLabel,
                    primaryCtaClick = onEmptyStateButtonClick,
                )
            }
            // Only the first-page load replaces the list with a full-screen loader. Later page
            // loads fall through to the content branch and show the small footer loader instead.
            screenModel.status is PastDeliveriesStatus.LoadingFirstPage -> {
                PastDeliveriesScreenLoader(
                    tags = tags,
                )
            }
            else -> {
                // The rating callback is wrapped so analytics records the rating before the
                // caller's handler runs. All other callbacks are passed through as given.
                PastDeliveriesScreenContent(
                    state = state,
                    pastMenuListItems = screenModel.pastMenuListItems,
                    status = screenModel.status,
                    onFeedbackClosed = onFeedbackClosed,
                    onPaginated = onPaginated,
                    onRatingStarsClick = { recipeInfo, position ->
                        analyticsViewModel.trackRating(recipeInfo, position)
                        onRatingStarsClick(recipeInfo, position)
                    },
                    onRecipeClick = onRecipeClick,
                    onCommentClick = onCommentClick,
                    onFavouriteClick = onFavouriteClick,
                    onDeliveryFeedbackClick = onDeliveryFeedbackClick,
                    onFirstScroll = onFirstScroll,
                    tags = tags,
                )
            }
        }
    }
}

/**
 * Small, full-width spinner used as the list footer while a further page loads. It is deliberately
 * lighter than the Medium loader in PastDeliveriesScreenLoader.
 */
@Composable
@Suppress("FunctionNaming")
private fun PageLoading() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = ZestSpacing.medium_1),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator(
            progressSize = ProgressSize.ExtraSmall,
        )
    }
}

/**
 * Fills the whole area and carries the loader test tag, so tests can tell the first-page load
 * apart from paging.
 */
@Composable
private fun PastDeliveriesScreenLoader(tags: PastDeliveriesScreenTestTags) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag(tags.loader),
        contentAlignment = Alignment.Center,
    ) {
        ZestProgressIndicator(
            progressSize = ProgressSize.Medium,
        )
    }
}

@Composable
private fun PastDeliveriesScreenContent(
    state: FeedbackState?,
    pastMenuListItems: List<PastMenuListItem>,
    status: PastDeliveriesStatus,
    onFeedbackClosed: () -> Unit = {},
    onPaginated: () -> Unit = {},
    onRatingStarsClick: (recipe: RecipeInfo, rating: Int) -> Unit = { _, _ -> },
    onRecipeClick: (data: PastMenuListItem.RecipeUiModel, position: Int) -> Unit = { _, _ -> },
    onCommentClick: (RecipeInfo) -> Unit = {},
    onFavouriteClick: (PastMenuListItem.RecipeUiModel) -> Unit = {},
    onDeliveryFeedbackClick: (PastMenuListItem.HeaderUiModel) -> Unit = {},
    onFirstScroll: () -> Unit = {},
    tags: PastDeliveriesScreenTestTags = PastDeliveriesScreenTestTags(),
) {
    // One state object is shared by the LazyColumn and the pagination check below, so both see the
    // same scroll position.
    val listState = rememberLazyListState()

    // Set once the user scrolls the list, which then reports the first scroll
    var listScrolled by remember { mutableStateOf(false) }
    // The effect restarts whenever the flag changes, but it only calls back once the flag is true.
    // Nothing resets the flag, so onFirstScroll fires at most once while this content stays in
    // composition.
    LaunchedEffect(listScrolled) { if (listScrolled) onFirstScroll() }
    // The lambda flips the flag; the connection only observes scrolling once it is attached to the
    // list through nestedScroll.
    val connection = rememberNestedScrollConnection { listScrolled = true }
    Column {
        // The feedback bar sits above the list rather than inside it, so it stays in place while
        // the list scrolls.
        FeedbackBar(state, onFeedbackClosed)

        LazyColumn(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize()
                .background(ZestColor.Functional.neutral100)
                .nestedScroll(connection = connection)
                .testTag(tags.component),
            state = listState,
            contentPadding = PaddingValues(ZestSpacing.small_2),
            verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2)
        ) {
            // Keys come from each item's key and must be unique across the list, because Compose
            // rejects duplicate keys in a lazy list. Stable keys also keep item state tied to the
            // right entry when pages are appended.
            itemsIndexed(
                items = pastMenuListItems,
                key = { _, item ->
                    item.key
                },
            ) { index, item ->
                when (item) {
                    is PastMenuListItem.HeaderUiModel -> {
                        PastDeliveryHeader(
                            model = item,
                            onDeliveryFeedbackClickListener = onDeliveryFeedbackClick,
                            tags = tags,
                        )
                    }
                    is PastMenuListItem.RecipeUiModel -> {
                        // The index here counts headers as well as recipes. The click therefore
                        // reports a position derived from it through getRecipePosition, while the
                        // test tags use the raw index.
                        PastMenuRecipeCard(
                            model = item,
                            onFavouriteClickListener = onFavouriteClick,
                            onRatingStarsClickListener = onRatingStarsClick,
                            onCommentClickListener = onCommentClick,
                            onClick = { data -> onRecipeClick(data, pastMenuListItems.getRecipePosition(index)) },
                            tags = RecipeCardTestTags(index),
                        )
                    }
                }
            }

            // The footer spinner is added after all items only while a further page is loading. It
            // disappears when the status changes.
            if (status is PastDeliveriesStatus.LoadingPage) {
                item { PageLoading() }
            }
        }
    }

    // Read after the list is laid out. Its value is observed inside the effect below through
    // snapshotFlow.
    val shouldLoadMore = listState.isPaginated()

    // Requests the next page each time the end of the list is reached
    LaunchedEffect(shouldLoadMore) {
        // distinctUntilChanged plus filter means only changes to true trigger onPaginated. For
        // example, false→true→true loads one page, and a later true→false→true loads another. A
        // true value on the first emission also triggers a load.
        snapshotFlow { shouldLoadMore.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { onPaginated() }
    }
}

/**
 * The header row and the optional feedback button are emitted as siblings, so the button is not
 * part of the Row.
 */
@Composable
private fun PastDeliveryHeader(
    model: PastMenuListItem.HeaderUiModel,
    onDeliveryFeedbackClickListener: (PastMenuListItem.HeaderUiModel) -> Unit,
    tags: PastDeliveriesScreenTestTags,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The calendar icon gets the header's timestamp, locale and style, so its rendering
        // follows the same model as the texts beside it.
        ZestCalendarIcon(model.timestamp, model.locale, model.style)
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.title,
                color = model.style.headerBackgroundColor,
                style = ZestTextStyle.headlineMedium,
            )
            Text(
                text = model.subtitle,
                color = model.style.headerBackgroundColor,
                style = ZestTextStyle.bodyMediumRegular,
            )
        }
    }
    // The delivery feedback button appears only when the model supplies a title. Its click passes
    // the whole header model back up.
    model.deliveryFeedbackButtonTitle?.let {
        DeliveryFeedbackButton(
            title = it,
            tags.deliveryCheckInButton,
            modifier = Modifier.padding(top = ZestSpacing.small_2),
            onClick = {
                onDeliveryFeedbackClickListener.invoke(model)
            },
        )
    }
}

@Composable
private fun PastMenuRecipeCard(
    model: PastMenuListItem.RecipeUiModel,
    onFavouriteClickListener: (PastMenuListItem.RecipeUiModel) -> Unit,
    onRatingStarsClickListener: (recipe: RecipeInfo, rating: Int) -> Unit,
    onCommentClickListener: (RecipeInfo) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (PastMenuListItem.RecipeUiModel) -> Unit = {},
    tags: RecipeCardTestTags = RecipeCardTestTags(),
) {
    // The same recipeCardUiModel also supplies the product label shown over the image.
    val recipeCardUiModel = model.recipeCardUiModel
    // RecipeCard provides the frame, and this call fills its slots: the favourite button at the
    // top end, the rating footer, and the product label at the image's bottom left. Each slot
    // passes the list item model, or a RecipeInfo built from it, back up.
    RecipeCard(
        model = recipeCardUiModel,
        modifier = modifier,
        onClick = { onClick(model) },
        tags = tags,
        actionIconsContent = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd,
            ) {
                // isAnimated is set, and the click forwards the whole recipe item rather than just
                // the favourite model.
                RecipeFavoriteIconButton(
                    isAnimated = true,
                    model = model.recipeFavoriteUiModel,
                    modifier = Modifier.padding(ZestSpacing.extraSmall),
                    onClick = { onFavouriteClickListener(model) },
                )
            }
        },
        footerContent = {
            ProductRating(
                model = model.recipeRatingUiModel,
                onRatingChange = { onRatingStarsClickListener(model.toRecipeInfo(), it) },
                onCommentClick = { onCommentClickListener(model.toRecipeInfo()) },
            )
            Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
        },
        imageBottomLeftContent = {
            ProductLabel(
                model = model.recipeCardUiModel.productLabelUiModel,
            )
        },
    )
}
