/*
 * Wraps the ExtrasHeader composable in an Android view so it can be used in view-based layouts.
 * The model is held in Compose state and starts as EMPTY, so nothing shows until bind is called.
 * Each later bind recomposes Content with the new model inside MdcTheme.
 */
package com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.foundation.ZestSpacing

class ExtrasHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Because this is a mutableStateOf delegate, Content's read of it is tracked, and a write from
     * bind schedules recomposition.
     */
    private var model: ExtrasHeaderUiModel by mutableStateOf(ExtrasHeaderUiModel.EMPTY)

    init {
        // The view uses the full width of a LinearLayout parent, and its height wraps whatever the
        // header draws.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Composable
    override fun Content() {
        // MdcTheme turns the host view's Material Components theme into a Compose MaterialTheme
        // for the header.
        MdcTheme {
            ExtrasHeader(
                modifier = Modifier.padding(top = ZestSpacing.small_2),
                model = model
            )
        }
    }

    /**
     * With the default structural-equality policy, binding a model equal to the current one does
     * not trigger recomposition.
     */
    fun bind(model: ExtrasHeaderUiModel) {
        this.model = model
    }
}
