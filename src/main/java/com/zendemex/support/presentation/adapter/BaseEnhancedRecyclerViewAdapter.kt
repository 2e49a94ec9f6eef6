/*
 * RecyclerView adapter that keeps a snapshot of UI models and passes view-type lookup, holder
 * creation, binding and attach callbacks to a delegates manager that subclasses fill.
 */
package com.zendemex.support.presentation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.support.presentation.model.UiModel

/**
 * A list adapter whose item kinds are the delegates registered in [adapterDelegatesManager].
 * [addList] replaces the items and animates only what changed.
 */
abstract class BaseEnhancedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val adapterDelegatesManager = AdapterDelegatesManager()

    private var items: List<UiModel> = emptyList()

    fun addList(newItems: List<UiModel>) {
        // Diffs against the old snapshot before it is replaced; DefaultCallback matches list items
        // by class and id.
        val diff = DiffUtil.calculateDiff(DefaultCallback(items, newItems))
        // Copies the list, so later changes to the caller's list cannot drift from the positions
        // just notified.
        items = newItems.toList()
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = adapterDelegatesManager.getItemViewType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterDelegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegatesManager.onBindViewHolder(items[position], holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        adapterDelegatesManager.onViewAttachedToWindow(holder)
    }
}
