/*
 * Renders the top ultimate-unpause card for a delegated RecyclerView adapter. It fills a title, an
 * HTML-formatted description and a call-to-action button that forwards taps to the delegate's
 * callback. It also fills a wallet pill whose visibility comes from the model. Items are matched
 * by type, and the EMPTY model is not bound at all.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.features.legacy.databinding.IUltimateUnpauseTopViewBinding
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseTopViewUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class UltimateUnpauseTopViewAdapterDelegate(
    private val onButtonClicked: () -> Unit
) : AdapterDelegate {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = IUltimateUnpauseTopViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UltimateUnpauseViewHolder(binding)
    }

    override fun isForViewType(item: UiModel): Boolean = item is UltimateUnpauseTopViewUiModel

    override fun onBindViewHolder(item: UiModel, holder: ViewHolder) =
        (holder as UltimateUnpauseViewHolder).onBind(item as UltimateUnpauseTopViewUiModel, onButtonClicked)

    class UltimateUnpauseViewHolder(
        private val binding: IUltimateUnpauseTopViewBinding
    ) : ViewHolder(binding.root) {

        fun onBind(uiModel: UltimateUnpauseTopViewUiModel, onButtonClicked: () -> Unit) {
            // The model is compared by equality with EMPTY; on a match nothing is written, so the
            // views keep whatever they showed before.
            if (uiModel == UltimateUnpauseTopViewUiModel.EMPTY) return

            with(binding) {
                textViewTitle.text = uiModel.title
                // parseAsHtml turns the markup into a Spanned, so tags in descriptionAsHtml appear
                // as styling instead of literal text.
                textViewDescription.text = uiModel.descriptionAsHtml.parseAsHtml()
                buttonCtaUltimateUnpause.text = uiModel.ctaText
                buttonCtaUltimateUnpause.setOnClickListener {
                    onButtonClicked()
                }
                // The pill gets its text and a no-op click handler even when showWalletPill is
                // false, because visibility is set separately on the next line.
                walletPill.bind(WalletPillUiModel(uiModel.walletPillText)) { }
                walletPill.isVisible = uiModel.showWalletPill
            }
        }
    }
}
