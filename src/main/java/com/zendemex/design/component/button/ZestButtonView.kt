package com.zendemex.design.component.button

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zendemex.design.component.base.ZestAbstractComposeView

/**
 * The view-system Zest button: a [ZestButton] in [colors] whose text, state and click handler are
 * set from code. Changes recompose the button. A tap calls the handler given to [setOnClick] and
 * the view's own click listener (set through [setOnClickListener]), as callers use either.
 */
open class ZestButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /** The colour preset of this kind of button. */
    protected open val colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryBrand

    @set:JvmName("updateText")
    var text: String by mutableStateOf("")

    var state: ZestButtonState by mutableStateOf(ZestButtonState.Enabled)

    private var clickListener: () -> Unit by mutableStateOf({})

    /** The bound description, which sets colours, size, icon and tags besides text and state. */
    private var uiModel: ZestButtonUiModel? by mutableStateOf(null)

    /** Draws the button [model] describes; its text and state become [text] and [state]. */
    fun bind(model: ZestButtonUiModel) {
        uiModel = model
        text = model.text.text
        state = model.state
    }

    fun setText(value: String) {
        text = value
    }

    fun setOnClick(listener: () -> Unit) {
        clickListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        state = if (enabled) ZestButtonState.Enabled else ZestButtonState.Disabled
    }

    @Composable
    override fun Content() {
        val model = uiModel
        ZestButton(
            text = text,
            onClick = { clickListener(); performClick() },
            modifier = Modifier.fillMaxWidth(),
            colors = model?.colorConfiguration?.colors ?: colors,
            state = state,
            size = model?.appearance?.size ?: ZestButtonSize.Large,
            icon = model?.iconConfiguration?.toButtonIcon(),
            cornerRadius = model?.appearance?.cornerRadius ?: ZestButtonDefaults.cornerRadius,
            testTags = model?.buttonTestTags ?: ButtonTestTags(),
        )
    }
}
