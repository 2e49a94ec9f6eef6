/*
 * Lets a RecyclerView adapter show a placeholder for NoDeliveryUiModel items. The delegate claims
 * only those items. It builds a NoDeliveryPlaceholderView per holder, attaches the click handling
 * at creation, and rebinds only the model on each bind.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryPlaceholderClickListener
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.view.NoDeliveryPlaceholderView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class NoDeliveryLayoutAdapterDelegate(
    private val noDeliveryPlaceholderClickListener: NoDeliveryPlaceholderClickListener?
) : AdapterDelegate {
    override fun isForViewType(item: UiModel): Boolean {
        return item is NoDeliveryUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The click handler is attached once, when the holder is created, so recycled holders keep
        // it across binds. If the listener is null, a tap does nothing.
        return NoDeliveryLayoutViewHolder(NoDeliveryPlaceholderView(parent.context)).apply {
            with(itemView as NoDeliveryPlaceholderView) {
                setCtaClickListener {
                    noDeliveryPlaceholderClickListener?.onNoDeliveryCtaClick()
                }
            }
        }
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        // The unchecked casts rely on the adapter sending only items that passed isForViewType and
        // holders created by this delegate. Any other item or holder throws ClassCastException.
        val model = item as NoDeliveryUiModel
        (holder as NoDeliveryLayoutViewHolder).onBind(model)
    }

    class NoDeliveryLayoutViewHolder(
        private val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        fun onBind(noDeliveryUiModel: NoDeliveryUiModel) {
            with(itemView as NoDeliveryPlaceholderView) {
                bind(noDeliveryUiModel)
            }
        }
    }
}
