/*
 * Maps each UI model to a view type and routes RecyclerView's create, bind and attach calls to the
 * delegate registered under that type. Those calls find the delegate again through viewType or
 * viewHolder.itemViewType, so all delegates must be added before the adapter asks for types.
 */
package com.zendemex.support.presentation.adapter

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.support.presentation.model.UiModel

class AdapterDelegatesManager {

    private val delegates = SparseArrayCompat<AdapterDelegate>()

    /**
     * The key is the current size, so view types run 0, 1, 2 in the order delegates are added.
     */
    fun addDelegate(delegate: AdapterDelegate): AdapterDelegatesManager =
        this.apply { delegates.put(delegates.size(), delegate) }

    /**
     * The first matching delegate in that order wins, and no match throws IllegalStateException.
     */
    fun getItemViewType(item: UiModel): Int {
        for (index in 0 until delegates.size()) {
            if (delegates.valueAt(index).isForViewType(item)) {
                return delegates.keyAt(index)
            }
        }

        error("A delegate for ${item.javaClass.simpleName} was not found, please register it in the manager.")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        (delegates[viewType] as AdapterDelegate).onCreateViewHolder(parent)

    fun onBindViewHolder(item: UiModel, viewHolder: RecyclerView.ViewHolder) =
        (delegates[viewHolder.itemViewType] as AdapterDelegate).onBindViewHolder(item, viewHolder)

    fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) =
        (delegates[viewHolder.itemViewType] as AdapterDelegate).onViewAttachedToWindow(viewHolder)
}
