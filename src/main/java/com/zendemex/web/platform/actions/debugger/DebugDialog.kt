package com.zendemex.web.platform.actions.debugger

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** The developer dialogs of the web views' debug overlay. */
object DebugDialog {

    /** Asks for a URL (prefilled with [initialUrl]); OK hands the typed text to [onUrl]. */
    fun showUrlInputDialog(
        context: Context,
        urlLabel: String,
        urlHint: String,
        initialUrl: String,
        onUrl: (String) -> Unit,
    ) {
        val input = EditText(context).apply {
            hint = urlHint
            setText(initialUrl)
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = urlLabel })
            addView(input)
        }
        AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ -> onUrl(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
