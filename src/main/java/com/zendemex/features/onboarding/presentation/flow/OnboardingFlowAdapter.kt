package com.zendemex.features.onboarding.presentation.flow

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Pager adapter of the onboarding pages; every page is drawn by [delegate].
 */
class OnboardingFlowAdapter(
    private val delegate: AdapterDelegate,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<UiModel> = emptyList()

    /**
     * Render hands over the full list each time; the pager is only redrawn when it changed, so the
     * current page and its Compose content are kept across unrelated state changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<UiModel>) {
        if (newItems == items) return
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegate.onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Items the delegate does not draw keep their holder as it is.
        if (delegate.isForViewType(item)) {
            delegate.onBindViewHolder(item, holder)
        }
    }
}
