/*
 * Hosts the wallet pill composable inside a classic View hierarchy. Callers push a model and a
 * click handler through bind, and because both are held in Compose state, the pill recomposes with
 * the new values.
 */
package com.zendemex.features.customerwallet.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel

internal class WalletBenefitsCommunicationPillView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as EMPTY and is drawn that way until bind is called; unlike the Compose provider,
     * nothing here hides an EMPTY pill.
     */
    private var model: WalletPillUiModel by mutableStateOf(WalletPillUiModel.EMPTY)
    private var onPillClick: () -> Unit by mutableStateOf({})

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Keeps the composition alive when the view is detached from the window, and disposes it
        // only when the view tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    @Composable
    override fun Content() {
        WalletBenefitsCommunicationPill(model, onBannerClick = onPillClick)
    }

    fun bind(
        model: WalletPillUiModel,
        onPillClick: () -> Unit
    ) {
        this.model = model
        this.onPillClick = onPillClick
    }
}
