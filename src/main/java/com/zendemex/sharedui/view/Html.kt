/*
 * Shows HTML-formatted text inside Compose by hosting a classic TextView through AndroidView, with
 * the markup parsed by HtmlCompat in legacy mode.
 */
package com.zendemex.sharedui.view

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun Html(
    textHtml: String,
    textAppearance: Int,
    tesTag: String,
    modifier: Modifier = Modifier,
    linkMovement: Boolean = false
) {
    // An empty string emits no view at all, so it takes no layout space.
    if (textHtml.isNotEmpty()) {
        // The factory builds the TextView once, and update parses the HTML again on recomposition
        // so a new textHtml replaces the shown text.
        AndroidView(
            modifier = modifier
                .fillMaxWidth()
                .testTag(tesTag),
            factory = { context ->
                val textView = TextView(context).apply {
                    text =
                        HtmlCompat.fromHtml(textHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    setTextAppearance(textAppearance)
                }

                if (linkMovement) {
                    // Makes link spans from the parsed HTML respond to taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
                textView
            },
            update = {
                it.text =
                    HtmlCompat.fromHtml(textHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        )
    }
}
