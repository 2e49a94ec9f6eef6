/*
 * Renders the search results header as a horizontal strip that shows a caller-supplied "found"
 * text and a localised sort label. The layout is inflated into this view at construction, and taps
 * on the label are passed to a listener registered later.
 */
package com.zendemex.cookbookrecipes.search.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zendemex.cookbookrecipes.R
import com.zendemex.cookbookrecipes.databinding.VSearchResultsSortBinding
import com.zendemex.localisation.api.stringprovider.StringProvider

class SearchResultsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The NONE mode does no locking, so this is only safe on the thread that creates the view.
     * Inflation attaches the layout's children directly to this LinearLayout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VSearchResultsSortBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var onSortClickListener: OnSortClickListener? = null

    interface OnSortClickListener {
        fun onSortClick()
    }

    init {
        // The layout editor preview skips all of this setup, including the colour, padding and
        // string lookups.
        if (!isInEditMode) {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = HORIZONTAL

            setBackgroundColor(ContextCompat.getColor(context, R.color.neutral_100))

            gravity = Gravity.CENTER_VERTICAL
            // The same pixel size is applied as left and right padding, and the top and bottom
            // padding stay at zero.
            resources.getDimensionPixelSize(R.dimen.spacing_xs).let {
                setPadding(it, 0, it, 0)
            }

            binding.textViewSort.text =
                StringProvider.getString("allrecipesScreen.search.sort")
            // The listener is resolved when the tap happens, so a tap before
            // setOnSortClickListener does nothing.
            binding.textViewSort.setOnClickListener {
                onSortClickListener?.onSortClick()
            }
        }
    }

    /**
     * The text is shown exactly as given, so any count or localisation must be done by the caller.
     */
    fun setResultsFoundText(text: String) {
        binding.textViewFound.text = text
    }

    fun setOnSortClickListener(onSortClickListener: OnSortClickListener) {
        this.onSortClickListener = onSortClickListener
    }
}
