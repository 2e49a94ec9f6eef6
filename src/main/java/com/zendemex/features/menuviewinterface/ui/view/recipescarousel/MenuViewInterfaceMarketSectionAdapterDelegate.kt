/*
 * Creates one MenuViewInterfaceMarketSectionView per holder and sets its four click callbacks
 * once, at creation. Each bind hands the carousel model to the view. Every holder made by one
 * delegate reports to the same four handlers from the constructor.
 */
package com.zendemex.features.menuviewinterface.ui.view.recipescarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.menuviewinterface.ui.view.MenuViewInterfaceMarketSectionView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Draws the market (add-ons) carousel as one row of the editable week's list.
 */
class MenuViewInterfaceMarketSectionAdapterDelegate(
    private val onMarketItemClick: (MenuViewInterfaceMarketItemUiModel) -> Unit,
    private val onCtaClick: (String) -> Unit,
    private val onSkippedCtaClick: (String) -> Unit,
    private val onMarketCardClick: (String) -> Unit,
) : AdapterDelegate {

    // An Empty carousel (a week without add-ons) gets the section too: the view draws nothing for it.
    override fun isForViewType(item: UiModel): Boolean = item is MenuViewInterfaceMarketCarouselUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inside apply the view is the innermost receiver, so unqualified names here refer to the
        // view's own properties. The this@ qualifier reads the delegate's callbacks instead;
        // without it, each property would be assigned to itself.
        val view = MenuViewInterfaceMarketSectionView(parent.context).apply {
            onMarketItemClick = this@MenuViewInterfaceMarketSectionAdapterDelegate.onMarketItemClick
            onCtaClick = this@MenuViewInterfaceMarketSectionAdapterDelegate.onCtaClick
            onSkippedCtaClick = this@MenuViewInterfaceMarketSectionAdapterDelegate.onSkippedCtaClick
            onMarketCardClick = this@MenuViewInterfaceMarketSectionAdapterDelegate.onMarketCardClick
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Both casts depend on isForViewType routing only carousel models here and on
     * onCreateViewHolder having built this view type.
     */
    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (holder.itemView as MenuViewInterfaceMarketSectionView).bind(item as MenuViewInterfaceMarketCarouselUiModel)
    }
}
