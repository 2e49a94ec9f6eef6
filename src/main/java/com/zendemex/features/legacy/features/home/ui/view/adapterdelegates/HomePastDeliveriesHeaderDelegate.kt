/*
 * Renders the header of the past-deliveries section. Its content comes from an injected provider,
 * not from the list item. The provider's model is fetched lazily and then reused for every bind,
 * while the list item only serves to select this delegate. Link clicks call a listener that takes
 * no arguments.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.customerfeedback.api.HomeHeaderUiModel
import com.zendemex.customerfeedback.api.HomeHeaderUiModelProvider
import com.zendemex.customerfeedback.api.view.HomeHeaderView
import com.zendemex.features.legacy.features.home.ui.models.HomeSectionTitleUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class HomePastDeliveriesHeaderDelegate(
    private val homeHeaderUiModelProvider: HomeHeaderUiModelProvider,
    private val segmentActionListener: () -> Unit,
) : AdapterDelegate {

    /**
     * The provider is called at most once, on first bind, and the result is cached for the
     * delegate's lifetime, including a null result.
     */
    private val uiModel by lazy { homeHeaderUiModelProvider.invoke() }

    override fun isForViewType(item: UiModel): Boolean =
        item is HomeSectionTitleUiModel && item.segment == HomeSectionTitleUiModel.Segment.DELIVERIES

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HomeHeaderViewHolder(HomeHeaderView(parent.context))
    }

    /**
     * The item's own data is ignored. When the cached model is null, the method returns without
     * touching the holder, so it keeps whatever it showed before.
     */
    override fun onBindViewHolder(
        item: UiModel,
        holder: RecyclerView.ViewHolder,
    ) {
        (holder as HomeHeaderViewHolder).onBind(uiModel ?: return, segmentActionListener)
    }

    inner class HomeHeaderViewHolder(
        private val view: HomeHeaderView,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The click listener is set on each bind, alongside the model.
         */
        fun onBind(uiModel: HomeHeaderUiModel, onLinkClick: () -> Unit) {
            view.bind(uiModel)
            view.setOnLinkClickListener(onLinkClick)
        }
    }
}
