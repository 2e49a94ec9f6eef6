/*
 * Hosts the promo-card composable inside a classic Android view, so it can be used in view-based
 * layouts such as RecyclerView rows. The model and the two click handlers are Compose state. Calls
 * to `bind` and the listener setters made after the view is shown therefore trigger recomposition
 * instead of requiring a rebuilt view. The composition lives until the lifecycle of the view tree
 * is destroyed.
 */
package com.zendemex.food.extramealpromocard.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel

internal class ExtraMealsPromoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    /**
     * Starts as `NoPromoCard`, so the card has a valid model to render before the first `bind`.
     */
    private var model: ExtraMealsPromoCardUiModel by mutableStateOf(ExtraMealsPromoCardUiModel.NoPromoCard)
    private var closeButtonClick: (() -> Unit)? by mutableStateOf(null)
    private var extraMealsPromoCardClick: (() -> Unit)? by mutableStateOf(null)

    init {
        // The composition is kept across detach and reattach, which matters when RecyclerView
        // recycles the row, and is disposed only when the lifecycle of the view tree ends.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Suppress("ktlint:zendemex:force-composable-annotation-new-line")
    @Composable
    override fun Content() {
        // `MdcTheme` derives the Compose Material theme from the context's Material Components
        // theme.
        MdcTheme {
            ExtraMealsPromoCard(
                model = model,
                extraMealsPromoCardClick = { extraMealsPromoCardClick?.invoke() },
                closeButtonClick = { closeButtonClick?.invoke() },
                modifier = Modifier
            )
        }
    }

    fun bind(model: ExtraMealsPromoCardUiModel) {
        this.model = model
    }

    fun setExtraMealsPromoCardClickListener(onClick: () -> Unit) {
        extraMealsPromoCardClick = onClick
    }

    fun setCloseButtonClickListener(onClick: () -> Unit) {
        closeButtonClick = onClick
    }
}
