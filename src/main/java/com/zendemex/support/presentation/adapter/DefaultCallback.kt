package com.zendemex.support.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zendemex.support.presentation.model.ListItemUiModel
import com.zendemex.support.presentation.model.UiModel

/**
 * Diffs two lists of models: list items are the same item when their ids match, other models
 * when they are of the same class; contents are the same when the models are equal.
 */
class DefaultCallback(
    private val oldItems: List<UiModel>,
    private val newItems: List<UiModel>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is ListItemUiModel && new is ListItemUiModel) {
            old.javaClass == new.javaClass && old.id == new.id
        } else {
            old.javaClass == new.javaClass
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
