/*
 * A tab label with a title and a badge icon, inflated from its own layout into this
 * ConstraintLayout. The init block must inflate before looking up the two child views, which are
 * then kept for setTitle, showBadge and hideBadge.
 */
package com.zendemex.features.legacy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendemex.features.legacy.R

class NotificationsTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textView: TextView
    private val badgeView: ImageView
    init {
        inflate(context, R.layout.v_notifications_tab, this)
        textView = findViewById(R.id.textViewTitle)
        badgeView = findViewById(R.id.imageViewBadge)
        // The tab sizes itself to its content in both dimensions.
        layoutParams = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun setTitle(title: String) { textView.text = title }

    fun showBadge() { badgeView.visibility = View.VISIBLE }

    fun hideBadge() { badgeView.visibility = View.GONE }
}
