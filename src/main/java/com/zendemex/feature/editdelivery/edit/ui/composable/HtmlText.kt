/*
 * Displays an HTML string in Compose by wrapping a TextView in AndroidView and parsing the markup
 * with HtmlCompat in legacy mode. The factory applies style, color, gravity and text once when the
 * view is created, and update re-parses only the text on each recomposition, so the other
 * parameters keep their first values.
 */
package com.zendemex.feature.editdelivery.edit.ui.composable

import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.zendemex.feature.editdelivery.R

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    @StyleRes textStyle: Int = R.style.HFText_BodyMediumRegular,
    @ColorRes textColor: Int = R.color.neutral_800,
    gravity: Int = Gravity.CENTER_HORIZONTAL,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                setTextAppearance(textStyle)
                setTextColor(context.getColor(textColor))
                this.gravity = gravity
                this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
            }
        },
        update = { textView ->
            textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        },
    )
}
