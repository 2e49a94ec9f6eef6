/*
 * Renders section title headers for every segment except deliveries, each as a SectionTitleView.
 * On bind, it sets the header's visibility and layout size from the model, binds the title
 * content, and routes link clicks back to the listener with the whole section model. The listener
 * lets the caller tell which section's link was tapped.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.home.ui.models.HomeSectionTitleUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.SectionTitleView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel
import timber.log.Timber

class HomeHeaderDelegate(private val segmentActionListener: (HomeSectionTitleUiModel) -> Unit) : AdapterDelegate {
    /**
     * The deliveries segment is excluded here because HomePastDeliveriesHeaderDelegate claims
     * exactly that case, so each section title matches exactly one of the two delegates.
     */
    override fun isForViewType(item: UiModel): Boolean =
        item is HomeSectionTitleUiModel && item.segment != HomeSectionTitleUiModel.Segment.DELIVERIES

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HomeHeaderViewHolder(SectionTitleView(parent.context))
    }

    override fun onBindViewHolder(
        item: UiModel,
        holder: RecyclerView.ViewHolder,
    ) {
        val uiModel = item as HomeSectionTitleUiModel
        with(holder as HomeHeaderViewHolder) {
            Timber.d("Render Deliveries")
            itemView.isVisible = uiModel.isVisible
            // Hidden headers are collapsed to zero size so they take no space in the list
            if (!uiModel.isVisible) {
                itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            } else {
                // Visible headers get full width and their natural height, which replaces any
                // zero-size params left from an earlier hidden bind of the same recycled view.
                itemView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }

            this.item.bind(uiModel.model)

            // The listener is set again on each bind, so the callback always receives the model
            // for the section now shown.
            this.item.setOnLinkClickListener { segmentActionListener.invoke(uiModel) }
        }
    }

    inner class HomeHeaderViewHolder(val item: SectionTitleView) : RecyclerView.ViewHolder(item)
}
