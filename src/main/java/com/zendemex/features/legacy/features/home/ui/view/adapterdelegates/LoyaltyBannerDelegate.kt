/*
 * Shows the loyalty home banner inside a ComposeView row. Each bind sets new Compose content from
 * the injected provider, passing the model along with the delegate's displayed and click
 * callbacks.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.core.loyaltyhomebanner.ui.view.LoyaltyHomeBannerComposableProvider
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class LoyaltyBannerDelegate(
    private val loyaltyHomeBannerComposableProvider: LoyaltyHomeBannerComposableProvider,
    private val onBannerDisplayed: () -> Unit,
    private val onClick: () -> Unit
) : AdapterDelegate {

    /**
     * This check guarantees the casts in onBindViewHolder for LoyaltyHomeBannerUiModel items.
     */
    override fun isForViewType(item: UiModel) = item is LoyaltyHomeBannerUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = LoyaltyBannerViewHolder(
        ComposeView(parent.context)
    )

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        val uiModel = item as LoyaltyHomeBannerUiModel
        (holder as LoyaltyBannerViewHolder).bind(uiModel)
    }

    inner class LoyaltyBannerViewHolder(
        private val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView) {
        fun bind(uiModel: LoyaltyHomeBannerUiModel) {
            // Every bind calls setContent again, replacing the previous composition so a recycled
            // holder renders the current model. The same two callbacks are reused for every item.
            composeView.setContent {
                loyaltyHomeBannerComposableProvider.Provide(
                    uiModel = uiModel,
                    onBannerDisplayed = onBannerDisplayed,
                    onClick = onClick
                )
            }
        }
    }
}
