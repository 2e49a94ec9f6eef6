/*
 * Adapter delegate that claims PcbdRecipeUiModel items and creates a card view for each holder. On
 * bind, it hands the card its model and a click callback that reports the recipe id and position.
 * onBindViewHolder casts both the item and the holder, so it relies on isForViewType having
 * matched the item first.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PcbdRecipeUiModel
import com.zendemex.presentation.extensions.withSafeAdapterPosition
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class LegacyPostCutOffBeforeDeliveryDelegate(
    private val onRecipeClickListener: (String, Int) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is PcbdRecipeUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LegacyPostCutOffBeforeDeliveryCardView(parent.context)

        return PostCutOffBeforeDeliveryViewHolder(view)
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        val postCutOffBeforeDeliveryUiModel = item as PcbdRecipeUiModel

        (holder as PostCutOffBeforeDeliveryViewHolder).onBind(
            model = postCutOffBeforeDeliveryUiModel,
            onRecipeClickListener = onRecipeClickListener
        )
    }

    internal class PostCutOffBeforeDeliveryViewHolder(private val view: LegacyPostCutOffBeforeDeliveryCardView) : RecyclerView.ViewHolder(view) {

        /**
         * withSafeAdapterPosition supplies the position. The same value sets the card's test tags
         * and is captured as the second argument passed to the click callback.
         */
        fun onBind(model: PcbdRecipeUiModel, onRecipeClickListener: (String, Int) -> Unit) = withSafeAdapterPosition { position ->
            view.bind(model, position)
            view.onRecipeClickListener = { onRecipeClickListener(model.id, position) }
        }
    }
}
