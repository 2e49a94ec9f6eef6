/*
 * Renders the parent category page as a Material Scaffold. overlayContent fills the bottom bar,
 * and the content slot passes the Scaffold's padding to ParentCategoryBody along with every other
 * constructor value. The instance holds no state of its own. Each invoke inside composition
 * remembers one list state; the body drives that state, and the end-of-list analytics hook below
 * watches it.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.composable.OnFirstTimeReachedTheEnd
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryScreenTestTags
import com.zendemex.route.CategoryDrawerRoute

/**
 * Constructor values are fixed for each instance, so new state reaches the screen only when a new
 * instance is invoked. withBrowseState and browseState are separate inputs, and both are forwarded
 * to the body.
 */
internal class ParentCategoryScaffoldContent(
    private val withBrowseState: BrowseState,
    private val testTags: ParentCategoryScreenTestTags,
    private val overlayContent: @Composable () -> Unit,
    private val browseState: BrowseState,
    private val toolbarActions: BrowseToolbarActions,
    private val analyticsActions: StoreAnalyticsAction,
    private val onFeedbackBarDismiss: () -> Unit,
    private val onFeedbackBarRetryClick: () -> Unit,
    private val onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    private val bottomSpacing: Dp,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    private val browseRecipeAction: BrowseRecipeActions,
    private val onCarouselItemIncreaseButtonClick: (recipeId: String) -> Unit,
    private val onCarouselItemDecreaseButtonClick: (recipeId: String) -> Unit,
    private val onCarouselItemAddClick: (recipeId: String) -> Unit,
    private val onCarouselItemClickBrowseAllTile: (String, String) -> Unit,
    private val onFeaturedItemClick: (id: String, position: Int) -> Unit,
    private val onPostScrollToRecipe: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The scroll position comes from withBrowseState's recipe model, not from browseState. It
        // is handed to the body on its own as scrollPositions.
        val scrollPosition = withBrowseState.recipeUiModel.scrollPosition
        // Remembered so the list keeps its offset across recompositions. It is created here, not
        // in the body, so that the end-of-list hook below and the body's carousel observe the same
        // state.
        val scrollState = rememberLazyListState()

        // testTags.component tags the whole scaffold for UI tests. The page colour comes from the
        // design alias, not a raw value.
        Scaffold(
            modifier = Modifier
                .testTag(testTags.component),
            bottomBar = { overlayContent() },
            backgroundColor = ZestAliasColor.pageBackgroundDefault,
        ) { paddingValues ->
            ParentCategoryBody(
                paddingValues = paddingValues,
                screenTestTags = testTags,
                withBrowseState = withBrowseState,
                scrollPositions = scrollPosition,
                browseState = browseState,
                toolbarActions = toolbarActions,
                analyticsActions = analyticsActions,
                feedbackBarRetryClick = onFeedbackBarRetryClick,
                feedbackBarDismiss = onFeedbackBarDismiss,
                subcategoryPillClickListener = onSubcategoryPillClickListener,
                carouselScrollState = scrollState,
                bottomSpacing = bottomSpacing,
                categoryBannerComposableProvider = categoryBannerComposableProvider,
                browseRecipeAction = browseRecipeAction,
                onCarouselItemIncreaseButtonClick = onCarouselItemIncreaseButtonClick,
                onCarouselItemDecreaseButtonClick = onCarouselItemDecreaseButtonClick,
                onCarouselItemAddClick = onCarouselItemAddClick,
                onCarouselItemClickBrowseAllTile = onCarouselItemClickBrowseAllTile,
                onFeaturedItemClick = onFeaturedItemClick,
                onPostScrollToRecipe = onPostScrollToRecipe
            )
        }
        // Runs in the same composition after the Scaffold and watches the state given to the body
        // as carouselScrollState. Its callback only forwards to analyticsActions.onScrolledToEnd
        // and does not change the UI.
        scrollState.OnFirstTimeReachedTheEnd {
            analyticsActions.onScrolledToEnd()
        }
    }
}
