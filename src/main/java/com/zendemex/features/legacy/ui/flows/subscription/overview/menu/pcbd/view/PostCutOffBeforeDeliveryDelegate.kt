/*
 * Adapter delegate that claims every ProductCardUiModel item and creates a
 * PostCutOffBeforeDeliveryCardView for it. On bind, it passes the model and the holder's position
 * into the view. It also wires the view's click to report the product id and that position.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.presentation.extensions.withSafeAdapterPosition
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class PostCutOffBeforeDeliveryDelegate(
    private val onProductClickListener: (productId: String, position: Int) -> Unit
) : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is ProductCardUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PostCutOffBeforeDeliveryViewHolder(
            PostCutOffBeforeDeliveryCardView(parent.context)
        )
    }

    /**
     * Both casts rely on isForViewType having matched this item and on the holder coming from
     * onCreateViewHolder; any other type throws ClassCastException.
     */
    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (item as ProductCardUiModel).let { (holder as PostCutOffBeforeDeliveryViewHolder).onBind(it, onProductClickListener) }
    }

    class PostCutOffBeforeDeliveryViewHolder(
        private val view: PostCutOffBeforeDeliveryCardView
    ) : RecyclerView.ViewHolder(view) {

        fun onBind(model: ProductCardUiModel, onProductClickListener: (productId: String, position: Int) -> Unit) {
            withSafeAdapterPosition { position ->
                view.bind(model, position)
                // The listener captures model.id and the position given at bind time, so it
                // reports those values until the holder is bound again.
                view.onProductClickListener = {
                    onProductClickListener(model.id, position)
                }
            }
        }
    }
}
