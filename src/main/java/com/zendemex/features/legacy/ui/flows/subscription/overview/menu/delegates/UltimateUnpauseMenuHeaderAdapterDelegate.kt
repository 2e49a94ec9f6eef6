/*
 * Renders the ultimate-unpause menu header row for a delegated RecyclerView adapter. The row shows
 * either an underlined text link or a button, depending on the model's subtype. The delegate
 * claims only UltimateUnpauseMenuHeaderUiModel items and inflates one binding per holder. On each
 * bind it passes its two click callbacks to the holder, which wires the link to the show callback
 * and the button to the hide callback.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.zendemex.features.legacy.databinding.IUltimateUnpauseMenuHeaderBinding
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseMenuHeaderUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class UltimateUnpauseMenuHeaderAdapterDelegate(
    private val onMenuShowClicked: () -> Unit,
    private val onMenuHideClicked: () -> Unit
) : AdapterDelegate {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = IUltimateUnpauseMenuHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UltimateUnpauseViewHolder(binding)
    }

    override fun isForViewType(item: UiModel): Boolean = item is UltimateUnpauseMenuHeaderUiModel

    /**
     * Both casts rely on the adapter routing only items accepted by isForViewType here, and only
     * holders made by this delegate's onCreateViewHolder; anything else throws ClassCastException.
     */
    override fun onBindViewHolder(item: UiModel, holder: ViewHolder) =
        (holder as UltimateUnpauseViewHolder).onBind(
            uiModel = item as UltimateUnpauseMenuHeaderUiModel,
            onMenuShowClicked = onMenuShowClicked,
            onMenuHideClicked = onMenuHideClicked
        )

    class UltimateUnpauseViewHolder(
        private val binding: IUltimateUnpauseMenuHeaderBinding,
    ) : ViewHolder(binding.root) {

        @Suppress("LongMethod")
        fun onBind(
            uiModel: UltimateUnpauseMenuHeaderUiModel,
            onMenuShowClicked: () -> Unit,
            onMenuHideClicked: () -> Unit
        ) {
            // Both visibilities are reset on every bind because holders are recycled, so a holder
            // that last showed a Button must hide it when rebound to a Link.
            binding.textViewTitle.isVisible = uiModel is UltimateUnpauseMenuHeaderUiModel.Link
            binding.buttonTitle.isVisible = uiModel is UltimateUnpauseMenuHeaderUiModel.Button
            when (uiModel) {
                is UltimateUnpauseMenuHeaderUiModel.Link -> {
                    // The underline span covers the whole title.
                    binding.textViewTitle.text = buildSpannedString {
                        underline { append(uiModel.title) }
                    }
                    // The listener is replaced on each bind, so a recycled holder calls the
                    // current delegate's callback rather than a stale one.
                    binding.textViewTitle.setOnClickListener {
                        onMenuShowClicked()
                    }
                }

                is UltimateUnpauseMenuHeaderUiModel.Button -> {
                    binding.buttonTitle.text = uiModel.title
                    binding.buttonTitle.setOnClickListener {
                        onMenuHideClicked()
                    }
                }
            }
        }
    }
}
