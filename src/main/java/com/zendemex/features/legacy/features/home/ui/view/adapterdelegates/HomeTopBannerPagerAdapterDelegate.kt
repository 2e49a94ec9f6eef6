/*
 * Hosts a HomeTopBannerPagerView as a single RecyclerView row for a HomeTopBannerPagerUiModel.
 * Creating a holder only builds the view. Binding shows or hides that view and passes it the model
 * along with the three constructor listeners: created, clicked and dismissed.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPagerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.HomeTopBannerPagerView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class HomeTopBannerPagerAdapterDelegate(
    private val onBannerCreatedListener: (HomeTopBannerUiModel) -> Unit,
    private val openActionListener: (HomeTopBannerUiModel) -> Unit,
    private val dismissActionListener: (HomeTopBannerUiModel) -> Unit
) : AdapterDelegate {

    /**
     * The casts in onBindViewHolder rely on this check, which accepts only
     * HomeTopBannerPagerUiModel items.
     */
    override fun isForViewType(item: UiModel) = item is HomeTopBannerPagerUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context

        return TopBannerPagerViewHolder(HomeTopBannerPagerView(context))
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        val uiModel = item as HomeTopBannerPagerUiModel
        val bannerHolder = holder as TopBannerPagerViewHolder

        // Visibility is set again on every bind because holders are reused. A holder that once
        // showed EMPTY must become visible again for a real model. The isVisible setter hides the
        // view with GONE, so an EMPTY row takes up no space.
        bannerHolder.topBannerPager.isVisible = uiModel != HomeTopBannerPagerUiModel.EMPTY

        // bind is called even when the model is EMPTY and the view is hidden.
        bannerHolder.topBannerPager.bind(
            model = uiModel,
            onBannerClicked = openActionListener,
            onBannerCreated = onBannerCreatedListener,
            onDismissClicked = dismissActionListener
        )
    }

    /**
     * This is a nested class rather than an inner one, so it holds no reference to the delegate.
     */
    class TopBannerPagerViewHolder(
        val topBannerPager: HomeTopBannerPagerView
    ) : RecyclerView.ViewHolder(topBannerPager)
}
