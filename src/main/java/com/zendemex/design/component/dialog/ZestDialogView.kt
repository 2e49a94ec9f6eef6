package com.zendemex.design.component.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.component.dialog.DialogColor
import com.zendemex.design.foundation.component.dialog.DialogCornerRadius

/**
 * The view-system Zest dialog body, for a dialog fragment's view: the content slot and the
 * buttons slot given to [bind], stacked on the dialog surface. It draws no window of its own; the
 * hosting dialog provides it. Nothing is shown until [bind] is called.
 */
class ZestDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    private var slots by mutableStateOf<Slots?>(null)

    /** Shows [content] above [buttons]; a later call replaces both. */
    fun bind(
        content: @Composable ColumnScope.() -> Unit,
        buttons: @Composable () -> Unit,
    ) {
        slots = Slots(content, buttons)
    }

    @Composable
    override fun Content() {
        val bound = slots ?: return
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(DialogCornerRadius.default))
                .background(DialogColor.backgroundDefault)
                .padding(ZestSpacing.medium_1)
                .testTag(DIALOG_VIEW_TEST_TAG),
        ) {
            bound.content(this)
            bound.buttons()
        }
    }

    private class Slots(
        val content: @Composable ColumnScope.() -> Unit,
        val buttons: @Composable () -> Unit,
    )
}

private const val DIALOG_VIEW_TEST_TAG = "ZEST_DIALOG_VIEW"
