/*
 * Hosts a Compose ProductCard inside an Android View so that view-based lists can show it. bind
 * writes the model and position into Compose state, and Content recomposes with the new values.
 * Until bind is first called the model is null and Content draws nothing. The click listener is
 * also backed by state, so replacing it after composition takes effect. The card always runs
 * enabled, with no footer or indicator actions, inside MdcTheme.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.core.productcard.api.ui.view.ProductCard
import com.zendemex.core.productcard.api.ui.view.footer.ProductCardFooterActions
import com.zendemex.core.productcard.api.ui.view.indicator.ProductCardIndicatorActions

internal class PostCutOffBeforeDeliveryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private var model: ProductCardUiModel? by mutableStateOf(null)
    private var position by mutableIntStateOf(0)
    /**
     * Defaults to a no-op, so a click before a listener is assigned does nothing.
     */
    var onProductClickListener: (() -> Unit) by mutableStateOf({})

    init {
        // Fills the parent's width and sizes its height to the card's content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    @Composable
    override fun Content() = MdcTheme {
        val nonNullableModel = model ?: return@MdcTheme
        ProductCard(
            card = nonNullableModel,
            enabled = true,
            position = position,
            testTagPrefix = "POST_CUT_OFF_BEFORE_DELIVERY_SCREEN_COMPONENT_TEST_TAG_SUFFIX",
            onClickItem = onProductClickListener,
            footerActions = ProductCardFooterActions.NoActions,
            indicatorActions = ProductCardIndicatorActions.NoAction
        )
    }

    fun bind(model: ProductCardUiModel, position: Int) {
        this.model = model
        this.position = position
    }
}
