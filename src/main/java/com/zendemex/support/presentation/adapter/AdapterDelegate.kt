package com.zendemex.support.presentation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.support.presentation.model.UiModel

/**
 * Creates and binds the view holders of one kind of list item.
 */
interface AdapterDelegate {

    fun isForViewType(item: UiModel): Boolean

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder)

    /** Called when the holder's view is attached to the window; a hook that items may use. */
    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = Unit
}
