package com.zendemex.design.component.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.component.dialog.DialogColor
import com.zendemex.design.foundation.component.dialog.DialogCornerRadius

/**
 * The Zest dialog window: an optional [title] slot, the [content] slot and the [buttons] row on
 * the dialog surface. [onDismissRequest] (or its other names [onDismissClick] and [onDismiss]) runs
 * on back or an outside tap.
 */
@Composable
fun ZestDialog(
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: (() -> Unit)? = null,
    title: (@Composable ColumnScope.() -> Unit)? = null,
    onDismissClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    Dialog(onDismissRequest = { (onDismissRequest ?: onDismissClick ?: onDismiss)?.invoke() }) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(DialogCornerRadius.default))
                .background(DialogColor.backgroundDefault)
                .padding(ZestSpacing.medium_1)
                .testTag(DIALOG_TEST_TAG),
        ) {
            title?.invoke(this)
            content()
            buttons()
        }
    }
}

private const val DIALOG_TEST_TAG = "ZEST_DIALOG"
