/*
 * Supplies list rows for recipes shown as not delivered. The delegate claims
 * NoDeliveryRecipeUiModel items and creates a NoDeliveryRecipeCardView inside
 * NoDeliveryViewHolder. On bind it hands the holder the model and the click callback, and the
 * holder fills the card and routes its click back with that model.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.view.NoDeliveryRecipeCardView
import com.zendemex.presentation.extensions.withSafeAdapterPosition
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class NoDeliveryRecipeAdapterDelegate(
    private val onRecipeClickListener: (NoDeliveryRecipeUiModel) -> Unit
) : AdapterDelegate {

    override fun isForViewType(item: UiModel) = item is NoDeliveryRecipeUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = NoDeliveryRecipeCardView(parent.context)
        return NoDeliveryViewHolder(view)
    }

    /**
     * Both casts hold only if the adapter passes an item accepted by isForViewType and a holder
     * made by onCreateViewHolder; otherwise they throw ClassCastException.
     */
    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (holder as NoDeliveryViewHolder).onBind(item as NoDeliveryRecipeUiModel, onRecipeClickListener)
    }

    class NoDeliveryViewHolder(private val view: NoDeliveryRecipeCardView) :
        RecyclerView.ViewHolder(view) {
        fun onBind(model: NoDeliveryRecipeUiModel, onRecipeClickListener: (NoDeliveryRecipeUiModel) -> Unit) {
            withSafeAdapterPosition { position ->
                view.bind(model = model, position = position)
            }
            // Set outside the position callback, so the card's click is rebound to the current
            // model on every bind.
            view.onRecipeClickListener = { onRecipeClickListener(model) }
        }
    }
}
