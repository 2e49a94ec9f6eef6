/*
 * Each row holder is a ComposeView. Every bind replaces its content with the selected recipes
 * carousel built from the Default model, and the delegate passes its click callbacks through. The
 * banner click is routed by the model's banner message: a null or empty message calls
 * onViewModeBannerClick, and any other text, such as "x", calls onPreselectionBannerClick.
 */
package com.zendemex.features.menuviewinterface.ui.view.recipescarousel

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceSelectedRecipesCarousel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Draws the carousel of the week's chosen meals as one row of the editable week's list.
 */
class MenuViewInterfaceRecipesCarouselAdapterDelegate(
    private val onSelectedCourseClick: (MenuViewInterfaceSelectedRecipeUiModel) -> Unit,
    private val onViewModeBannerClick: () -> Unit,
    private val onExtraMealsPromoCardClick: () -> Unit,
    private val onExtraMealsPromoCardCloseClick: () -> Unit,
    private val onResizeDeliveryClick: () -> Unit,
    private val onPreselectionBannerClick: () -> Unit,
) : AdapterDelegate {

    /**
     * Only the Default subtype matches, so other carousel models are not drawn by this delegate.
     */
    override fun isForViewType(item: UiModel): Boolean = item is MenuViewInterfaceSelectedRecipesCarouselUiModel.Default

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = ComposeView(parent.context).apply {
            // The row spans the list's width, and its height follows the composed content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the row detaches. A row scrolled off and reattached therefore keeps its composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        // The model is captured for this bind, so the banner routing below uses the message of the
        // item bound now.
        val model = item as MenuViewInterfaceSelectedRecipesCarouselUiModel.Default
        (holder.itemView as ComposeView).setContent {
            MenuViewInterfaceSelectedRecipesCarousel(
                uiModel = model,
                onSelectedCourseClick = onSelectedCourseClick,
                onViewModeBannerClick = {
                    if (model.bannerMessage.isNullOrEmpty()) onViewModeBannerClick() else onPreselectionBannerClick()
                },
                extraMealsPromoCardClick = onExtraMealsPromoCardClick,
                closeButtonClick = onExtraMealsPromoCardCloseClick,
            )
        }
    }
}
