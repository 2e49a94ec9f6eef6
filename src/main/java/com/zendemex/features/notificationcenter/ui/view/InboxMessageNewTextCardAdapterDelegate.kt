/*
 * Shows TextCard inbox items as full-width navigational cards whose Compose content is an
 * InboxItemScreen built from the top banner's headline, message and image. onCreateViewHolder
 * makes an empty card with margins. onBindViewHolder then fills in its style and content each time
 * it binds. A tap calls onBannerClicked with the card model and its position.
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

class InboxMessageNewTextCardAdapterDelegate(
    val onBannerClicked: (InboxMessageUiModel.TextCard, Int) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(item: UiModel) = item is InboxMessageUiModel.TextCard

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        InboxMessageNewTextCardViewHolder(ZestNavigationalCardView(parent.context).apply {
            // A card made from the parent's context has no layout params yet. It is given full
            // width, with matching horizontal margins and matching vertical margins from dimension
            // resources.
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
        with(item as InboxMessageUiModel.TextCard) {
            with(holder as InboxMessageNewTextCardViewHolder) {
                // The position is captured when the card is bound, and the click later reports
                // that value even if the item has moved since.
                val position = bindingAdapterPosition
                // this.item picks the holder's card view. The bare item used in onClick is still
                // the function parameter, smart-cast to TextCard.
                with(this.item) {
                    // The style and content are replaced on every bind so that reused cards never
                    // show stale content. The border is invisible: zero width and transparent.
                    cardStyle = CardStyle.Outlined(border = BorderStroke(ZestGlobalBorderWidth.none, ZestGlobalColor.transparent))
                    cardContent = {
                        InboxItemScreen(
                            title = topBannerModel.headline,
                            subtitle = topBannerModel.message,
                            imageUrl = imageUrl.getOrEmpty(),
                            onClick = { onBannerClicked(item, position) },
                        )
                    }
                }
            }
        }
    }

    inner class InboxMessageNewTextCardViewHolder(val item: ZestNavigationalCardView) : ViewHolder(item)
}
