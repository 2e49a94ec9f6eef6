package com.zendemex.design.component.banner

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.zendemex.design.extensions.withRandomId

/** A text line of a view-system banner, [sizeSp] large. */
internal fun bannerText(context: Context, sizeSp: Float): TextView = TextView(context).withRandomId().apply {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
}

/** Shows [value] in [color]; an empty value hides the line. */
internal fun TextView.showOrHide(value: String, @ColorInt color: Int) {
    text = value
    setTextColor(color)
    visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
}
