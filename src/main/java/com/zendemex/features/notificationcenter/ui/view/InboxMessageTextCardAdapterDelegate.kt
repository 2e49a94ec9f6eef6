/*
 * Supplies the RecyclerView delegate for text-card inbox messages. It claims only TextCard items
 * and wraps each in a banner view that gets spacing margins when it is created. On bind it fills
 * the banner, sends both whole-card and CTA clicks to one callback along with the holder's
 * position, and loads the card's image if it has one.
 */
package com.zendemex.features.notificationcenter.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.design.component.banner.LegacyZestTopBannerView
import com.zendemex.features.notificationcenter.R
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class InboxMessageTextCardAdapterDelegate(
    private val imageLoader: ImageLoader,
    private val onBannerClicked: (InboxMessageUiModel.TextCard, Int) -> Unit
) : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is InboxMessageUiModel.TextCard

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LegacyZestTopBannerView(parent.context)
        return InboxMessageTextCardViewHolder(view).apply {
            // Margins are set only when the view already has margin-capable layout params; with
            // any other params, or none, the safe cast skips this step.
            val horizontalMargin = itemView.resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
            val verticalMargin = itemView.resources.getDimensionPixelSize(R.dimen.spacing_xs)
            (item.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        }
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        val currentItem = item as InboxMessageUiModel.TextCard
        val textCardViewHolder = holder as InboxMessageTextCardViewHolder
        // The position is read once per bind, and both click listeners below report this value
        // rather than the position at the moment of the click.
        val position = textCardViewHolder.bindingAdapterPosition

        textCardViewHolder.item.run {
            bind(currentItem.topBannerModel)

            setOnClickListener {
                onBannerClicked(currentItem, position)
            }
            setCtaClickListener {
                onBannerClicked(currentItem, position)
            }
            // Loading by view size fits the image to bannerImageComponent's measured size rather
            // than a fixed size.
            currentItem.imageUrl.applyIfPresent {
                imageLoader.loadImageByViewSize(
                    bannerImageComponent,
                    it,
                    InboxMessagePromoBannerAdapterDelegate.InboxMessageFullCardViewHolder::class.java.simpleName
                )
            }
        }
    }

    /**
     * Exposing the banner as a typed property lets onBindViewHolder reach it without casting
     * itemView.
     */
    inner class InboxMessageTextCardViewHolder(val item: LegacyZestTopBannerView) : RecyclerView.ViewHolder(item)
}
