/*
 * Shows LargeBanner inbox items with the legacy large promo banner view. onCreateViewHolder wraps
 * a new banner view and adjusts its margins. onBindViewHolder binds the promo model, lets
 * setClickListener attach handlers chosen by the model's configuration, and hands the image URL to
 * imageLoader. The image loader fills the banner's image component at the view's size, and the
 * holder class name serves as the screen label.
 */
package com.zendemex.features.notificationcenter.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.design.component.banner.LegacyZestLargePromoBanner
import com.zendemex.features.notificationcenter.R
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class InboxMessagePromoBannerAdapterDelegate(
    private val imageLoader: ImageLoader,
    private val onBannerClicked: (InboxMessageUiModel.LargeBanner, Int) -> Unit,
) : AdapterDelegate {
    override fun isForViewType(item: UiModel): Boolean = item is InboxMessageUiModel.LargeBanner

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        InboxMessageFullCardViewHolder(LegacyZestLargePromoBanner(parent.context)).apply {
            val defaultHorizontalMargin = itemView.resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
            val defaultVerticalMargin = itemView.resources.getDimensionPixelSize(R.dimen.spacing_xs)
            (item.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(defaultHorizontalMargin, defaultVerticalMargin, defaultHorizontalMargin, defaultVerticalMargin)
            }
        }

    override fun onBindViewHolder(
        item: UiModel,
        holder: ViewHolder,
    ) {
        with(item as InboxMessageUiModel.LargeBanner) {
            with(holder as InboxMessageFullCardViewHolder) {
                this.item.bind(promoBannerModel)
                // Here item is the bind parameter, smart-cast to LargeBanner, not the holder's
                // view.
                setClickListener(holder, item)
                imageUrl.applyIfPresent { url ->
                    imageLoader
                        .loadImageByViewSize(
                            image = this.item.imageComponent,
                            imageUri = url,
                            screen = InboxMessageFullCardViewHolder::class.java.simpleName,
                        )
                }
            }
        }
    }

    private fun setClickListener(
        fullCardViewHolder: InboxMessageFullCardViewHolder,
        uiModel: InboxMessageUiModel.LargeBanner,
    ) {
        // Both listeners capture this bind-time position and report it when tapped.
        val position = fullCardViewHolder.bindingAdapterPosition
        // The whole banner is clickable only when the configuration shows the image. Otherwise any
        // listener left from an earlier bind of this recycled view is removed.
        if (uiModel.promoBannerModel.configuration.isImageVisible) {
            fullCardViewHolder.item.setOnClickListener {
                onBannerClicked(uiModel, position)
            }
        } else {
            fullCardViewHolder.item.setOnClickListener(null)
        }
        // When the CTA is visible, the action item sends the same callback as the banner.
        // Otherwise a no-op listener replaces the one from an earlier bind.
        if (uiModel.promoBannerModel.configuration.isCtaVisible) {
            fullCardViewHolder.item.setActionItemClickListener {
                onBannerClicked(uiModel, position)
            }
        } else {
            fullCardViewHolder.item.setActionItemClickListener { }
        }
    }

    /**
     * As an inner class, each holder keeps a reference to this delegate and exposes the typed
     * banner view that binding needs.
     */
    inner class InboxMessageFullCardViewHolder(
        val item: LegacyZestLargePromoBanner,
    ) : ViewHolder(item)
}
