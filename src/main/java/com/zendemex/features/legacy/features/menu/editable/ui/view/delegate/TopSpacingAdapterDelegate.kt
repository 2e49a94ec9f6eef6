package com.zendemex.features.legacy.features.menu.editable.ui.view.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.menu.base.ui.view.topspacing.SpacerView
import com.zendemex.features.legacy.features.menu.editable.ui.model.SpacingUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Draws the spaces of the editable week's list.
 */
class TopSpacingAdapterDelegate : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is SpacingUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(SpacerView(parent.context)) {}

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (holder.itemView as SpacerView).bind(item as SpacingUiModel)
    }
}
