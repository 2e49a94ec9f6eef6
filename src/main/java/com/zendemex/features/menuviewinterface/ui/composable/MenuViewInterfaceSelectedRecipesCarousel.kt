/*
 * Draws a horizontally scrolling, snapping carousel of a week's selected recipe cards, followed by
 * an extra meals promo card and an optional banner item. The public composable builds the list
 * state, snap provider, debouncer and a shared card height. The private body adds the items
 * through the LazyListScope extensions below. Recipe cards report their measured height back into
 * the shared height, and every item reads that height, so the row settles on one common height.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.features.mymenu.R
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel
import com.zendemex.food.extramealpromocard.ui.view.ExtraMealsPromoCard
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.sharedui.view.composable.snapPositionByOffset

@Composable
fun MenuViewInterfaceSelectedRecipesCarousel(
    uiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel.Default,
    onSelectedCourseClick: (MenuViewInterfaceSelectedRecipeUiModel) -> Unit = {},
    onViewModeBannerClick: () -> Unit = {},
    extraMealsPromoCardClick: () -> Unit = {},
    closeButtonClick: () -> Unit = {}
) {
    // Created here and passed down so that the same LazyListState drives both the LazyRow and the
    // snap provider.
    val state = rememberLazyListState()
    // The test tags depend on weekId, so carousels for different weeks expose different tags.
    val tags = MenuViewInterfaceSelectedRecipesCarouselTestTags(uiModel.weekId)
    // Starts at 338.dp and only grows, because the update in selectedRecipes uses maxOf. A card
    // measured shorter than the current value never shrinks it.
    val recipeCardsHeight = remember { mutableStateOf(338.dp) }

    val density = LocalDensity.current
    // The snap behaviour reads this float from resources and passes it to snapPositionByOffset.
    val decay = ResourcesCompat.getFloat(
        LocalContext.current.resources,
        R.dimen.carousel_horizontal_scroll_friction
    )
    val position = snapPositionByOffset(decay)
    // Keyed on state so the provider is rebuilt only when the list state changes.
    val provider = remember(state) { SnapLayoutInfoProvider(state, position) }
    // Remembered so every click in the carousel goes through one debouncer instance across
    // recompositions.
    val click = remember { DebounceClick.get() }

    DefaultMenuViewInterfaceSelectedRecipesCarousel(
        tags,
        state,
        provider,
        uiModel,
        onSelectedCourseClick,
        recipeCardsHeight,
        density,
        click,
        extraMealsPromoCardClick,
        closeButtonClick,
        onViewModeBannerClick
    )
}

@Composable
private fun DefaultMenuViewInterfaceSelectedRecipesCarousel(
    tags: MenuViewInterfaceSelectedRecipesCarouselTestTags,
    state: LazyListState,
    provider: SnapLayoutInfoProvider,
    uiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel.Default,
    onSelectedCourseClick: (MenuViewInterfaceSelectedRecipeUiModel) -> Unit,
    recipeCardsHeight: MutableState<Dp>,
    density: Density,
    click: DebounceClick,
    extraMealsPromoCardClick: () -> Unit,
    closeButtonClick: () -> Unit,
    onViewModeBannerClick: () -> Unit
) {
    Column {
        LazyRow(
            modifier = Modifier.testTag(tags.component),
            state = state,
            contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
            flingBehavior = rememberSnapFlingBehavior(provider)
        ) {
            // Example: a card measuring 1100 px at density 2.75 gives 400.dp, and maxOf(400.dp,
            // 338.dp) stores 400.dp. Changing this state recomposes the row, so the recipe cards
            // get a minimum height of 400.dp and the promo and banner get a fixed 400.dp.
            selectedRecipes(
                uiModel.recipes,
                onSelectedCourseClick,
                recipeCardsHeight.value
            ) {
                // Keep all cards as tall as the tallest measured recipe card
                recipeCardsHeight.value =
                    maxOf(with(density) { it.toDp() }, recipeCardsHeight.value)
            }
            extraMealsItem(
                recipeCardsHeight.value,
                tags,
                uiModel,
                click,
                extraMealsPromoCardClick,
                closeButtonClick
            )
            // Placed last, after the promo card.
            otherMealsItem(uiModel, recipeCardsHeight.value, tags, click, onViewModeBannerClick)
        }
    }
}

/**
 * Adds a trailing item sized to the shared card height that shows the banner text and forwards
 * clicks through the debouncer.
 */
private fun LazyListScope.otherMealsItem(
    uiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel.Default,
    recipeCardsHeight: Dp,
    tags: MenuViewInterfaceSelectedRecipesCarouselTestTags,
    debounceClick: DebounceClick,
    onViewModeBannerClick: () -> Unit
) {
    item {
        // The item is always added. When bannerMessage is null it emits nothing.
        uiModel.bannerMessage?.let {
            MenuViewInterfaceOtherMealsItem(
                text = it,
                modifier = Modifier
                    .fillParentMaxWidth(0.9f)
                    .height(recipeCardsHeight)
                    .testTag(tags.otherMeals),
                onClick = { debounceClick(onViewModeBannerClick) }
            )
        }
    }
}

/**
 * Adds the promo card item at the shared card height, with its main click debounced. The close
 * click is passed straight through without the debouncer.
 */
private fun LazyListScope.extraMealsItem(
    recipeCardsHeight: Dp,
    testTags: MenuViewInterfaceSelectedRecipesCarouselTestTags,
    uiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel.Default,
    debounceClick: DebounceClick,
    extraMealsPromoCardClick: () -> Unit,
    closeButtonClick: () -> Unit
) {
    item {
        // Called for every model, including NoPromoCard. The rendering for that case is left to
        // ExtraMealsPromoCard.
        ExtraMealsPromoCard(
            model = uiModel.extraMealsPromoCardUiModel,
            closeButtonClick = closeButtonClick,
            extraMealsPromoCardClick = { debounceClick(extraMealsPromoCardClick) },
            modifier = Modifier
                .fillParentMaxWidth(0.9f)
                .height(recipeCardsHeight)
        )

        // The trailing Spacer is emitted only when a real promo card model is present.
        if (uiModel.extraMealsPromoCardUiModel != ExtraMealsPromoCardUiModel.NoPromoCard) {
            Spacer(Modifier.width(ZestSpacing.small_2))
        }
    }
}

/**
 * Adds one keyed item per selected recipe. Each card reports its measured pixel height through
 * onHeightChanged, and cardHeight is the shared height used as its minimum.
 */
private fun LazyListScope.selectedRecipes(
    selectedCourses: List<MenuViewInterfaceSelectedRecipeUiModel>,
    onSelectedCourseClick: (MenuViewInterfaceSelectedRecipeUiModel) -> Unit,
    cardHeight: Dp,
    onHeightChanged: (Int) -> Unit
) {
    // Keys are recipeIds, so they must be unique within the list, because LazyRow rejects
    // duplicate keys.
    items(selectedCourses, key = { it.recipeId }) { selectedCourse ->
        MenuViewInterfaceSelectedRecipeCard(
            uiModel = selectedCourse,
            modifier = Modifier
                .fillParentMaxWidth(0.9f)
                .heightIn(min = cardHeight)
                .onSizeChanged { onHeightChanged(it.height) },
            position = selectedCourses.indexOf(selectedCourse),
            onClick = onSelectedCourseClick
        ) {
            // The product label is given to the card as its trailing content lambda.
            ProductLabel(selectedCourse.productLabelUiModel)
        }
        Spacer(Modifier.width(ZestSpacing.small_2))
    }
}
