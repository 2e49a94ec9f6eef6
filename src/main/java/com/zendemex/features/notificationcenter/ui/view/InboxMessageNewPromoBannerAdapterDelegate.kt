/*
 * Shows LargeBanner inbox items as full-width navigational cards whose Compose content is an
 * InboxItemScreen built from the promo headline, message and image. onCreateViewHolder makes an
 * empty card with margins. onBindViewHolder then sets the card's style and content on every bind.
 * A tap calls onBannerClicked with the banner and its position.
 */
package com.zendemex.features.notificationcenter.ui.view

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.foundation.BorderStroke
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCardView
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.notificationcenter.R
import com.zendemex.features.notificationcenter.ui.model.InboxMessageUiModel
import com.zendemex.features.notificationcenter.ui.screen.InboxItemScreen
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class InboxMessageNewPromoBannerAdapterDelegate(
    val onBannerClicked: (InboxMessageUiModel.LargeBanner, Int) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(item: UiModel) = item is InboxMessageUiModel.LargeBanner

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        InboxMessageNewFullCardViewHolder(ZestNavigationalCardView(parent.context).apply {
            // The card has no parent when it is created, so its layout params are set here: it
            // fills the width, with equal side margins and equal top and bottom margins taken from
            // dimension resources.
            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                val defaultHorizontalMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
                val defaultVerticalMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs)
                setMargins(
                    defaultHorizontalMargin,
                    defaultVerticalMargin,
                    defaultHorizontalMargin,
                    defaultVerticalMargin,
                )
            }
        })

    override fun onBindViewHolder(item: UiModel, holder: ViewHolder) {
        with(item as InboxMessageUiModel.LargeBanner) {
            with(holder as InboxMessageNewFullCardViewHolder) {
                // The position is read once at bind time and captured by the click lambda, so a
                // tap reports the position from the last bind.
                val position = bindingAdapterPosition
                // this.item is the holder's card. A bare item in this block still means the bind
                // parameter, which the cast above smart-casts to LargeBanner, and the click passes
                // that on.
                with(this.item) {
                    // The style and content are set again on each bind, so a recycled card shows
                    // this item and not the previous one. The border has zero width and is
                    // transparent.
                    cardStyle = CardStyle.Outlined(border = BorderStroke(ZestGlobalBorderWidth.none, ZestGlobalColor.transparent))
                    cardContent = {
                        InboxItemScreen(
                            title = promoBannerModel.headline,
                            subtitle = promoBannerModel.message,
                            imageUrl = imageUrl.getOrEmpty(),
                            onClick = { onBannerClicked(item, position) },
                        )
                    }
                }
            }
        }
    }

    inner class InboxMessageNewFullCardViewHolder(val item: ZestNavigationalCardView) : ViewHolder(item)
}
