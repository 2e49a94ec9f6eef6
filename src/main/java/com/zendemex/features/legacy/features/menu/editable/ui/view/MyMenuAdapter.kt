/*
 * Shows the editable menu screen as a RecyclerView list whose rows are drawn by a set of adapter
 * delegates. Callers push a new list through setItems. ListAdapter diffs it against the current
 * list off the main thread, using ids for identity and equality for content, and then updates only
 * the rows that changed. For each position, getItemViewType and onBindViewHolder cast the entry to
 * UiModel and hand it to the delegates manager, which picks the delegate for that item.
 * onCreateViewHolder maps the chosen view type back to a holder. Click callbacks passed to the
 * constructor go to the delegates that draw the matching cards.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderAdapterDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.view.delegate.TopSpacingAdapterDelegate
import com.zendemex.features.menuviewinterface.ui.view.recipescarousel.MenuViewInterfaceMarketSectionAdapterDelegate
import com.zendemex.features.menuviewinterface.ui.view.recipescarousel.MenuViewInterfaceRecipesCarouselAdapterDelegate
import com.zendemex.food.extramealpromocard.ui.view.ExtraMealsPromoCardDelegate
import com.zendemex.support.presentation.adapter.AdapterDelegatesManager
import com.zendemex.support.presentation.model.ListItemUiModel
import com.zendemex.support.presentation.model.UiModel

internal class MyMenuAdapter(
    onMenuViewInterfaceListener: MyMenuContract.MenuViewInterface.Listener,
    onExtraMealsPromoCardClick: () -> Unit,
    onExtraMealsPromoCardCloseClick: () -> Unit,
    onResizeDeliveryClick: () -> Unit,
    onPreselectionBannerClickListener: () -> Unit,
    onMenuViewInterfaceMarketCtaClick: (String) -> Unit,
    onMenuViewInterfaceSkippedMarketCtaClick: (String) -> Unit,
    onMenuViewInterfaceMarketCardClick: (String) -> Unit
) : ListAdapter<ListItemUiModel, RecyclerView.ViewHolder>(DiffUtils) {

    private object DiffUtils : DiffUtil.ItemCallback<ListItemUiModel>() {

        /**
         * A matching id marks the same row even when its data changed, so the row updates in place
         * instead of being removed and inserted again.
         */
        override fun areItemsTheSame(
            oldItem: ListItemUiModel,
            newItem: ListItemUiModel
        ): Boolean = oldItem.id == newItem.id

        /**
         * Uses equals, so a row is rebound only when its new model is not equal to the old one.
         */
        override fun areContentsTheSame(
            oldItem: ListItemUiModel,
            newItem: ListItemUiModel
        ): Boolean = oldItem == newItem
    }

    /**
     * Each delegate receives only the callbacks for the cards it draws. The promo card click and
     * close callbacks go both to the carousel delegate and to the standalone promo card delegate.
     */
    private val adapterDelegatesManager = AdapterDelegatesManager().apply {
        addDelegate(ExtrasHeaderAdapterDelegate())
            .addDelegate(
                MenuViewInterfaceRecipesCarouselAdapterDelegate(
                    onMenuViewInterfaceListener::onSelectedRecipeClick,
                    onMenuViewInterfaceListener::onViewModeBannerClick,
                    onExtraMealsPromoCardClick,
                    onExtraMealsPromoCardCloseClick,
                    onResizeDeliveryClick,
                    onPreselectionBannerClickListener
                )
            )
            .addDelegate(ExtraMealsPromoCardDelegate(onExtraMealsPromoCardClick, onExtraMealsPromoCardCloseClick))
            .addDelegate(
                MenuViewInterfaceMarketSectionAdapterDelegate(
                    onMenuViewInterfaceListener::onAddonClick,
                    onMenuViewInterfaceMarketCtaClick,
                    onMenuViewInterfaceSkippedMarketCtaClick,
                    onMenuViewInterfaceMarketCardClick
                )
            )
            .addDelegate(TopSpacingAdapterDelegate())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterDelegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast needs every submitted item to also be a UiModel; any other item throws
        // ClassCastException here.
        val item = currentList[position] as UiModel
        adapterDelegatesManager.onBindViewHolder(item, holder)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type returned here is the one the same manager turns back into a holder in
        // onCreateViewHolder.
        val item = currentList[position] as UiModel
        return adapterDelegatesManager.getItemViewType(item)
    }

    /**
     * currentList is the last list the differ committed, so it changes only after a submitted list
     * finishes diffing.
     */
    override fun getItemCount(): Int = currentList.size

    fun setItems(listItemUiModel: List<ListItemUiModel>) {
        // Diffing is asynchronous. ListAdapter ignores the same list instance when it is submitted
        // again, so showing changes needs a new list object.
        submitList(listItemUiModel)
    }
}
