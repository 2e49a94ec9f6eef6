/*
 * Adapter delegate that claims ExtrasHeaderUiModel items and shows each one in an ExtrasHeaderView
 * built in code.
 */
package com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Draws the extras headers of a week's menu list.
 */
class ExtrasHeaderAdapterDelegate : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is ExtrasHeaderUiModel

    /**
     * An anonymous holder is enough, because binding reaches the view through itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ExtrasHeaderView(parent.context)) {}

    /**
     * Both casts rely on the holder coming from onCreateViewHolder and the item having passed
     * isForViewType.
     */
    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (holder.itemView as ExtrasHeaderView).bind(item as ExtrasHeaderUiModel)
    }
}
