/*
 * An image view that swaps between two check drawables to show a checked state it keeps itself.
 */
package com.zendemex.sharedui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zendemex.sharedui.R

class ToggleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isChecked = false

    fun setChecked(checked: Boolean) {
        // The image changes only when the state flips, so a first setChecked(false) keeps whatever
        // image the layout set.
        if (isChecked != checked) {
            isChecked = checked
            if (isChecked) {
                setImageResource(R.drawable.ic_check_on)
            } else {
                setImageResource(R.drawable.ic_check_off)
            }
        }
    }
}
