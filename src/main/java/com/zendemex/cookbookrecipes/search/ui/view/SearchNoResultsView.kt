/*
 * Shows the empty state of a recipe search as a vertical LinearLayout that inflates its own layout
 * and fills its fixed texts from localisation keys during construction. Callers then set the title
 * text and may reveal a "get boxes" link, whose clicks go to a listener they register on this
 * view.
 */
package com.zendemex.cookbookrecipes.search.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.zendemex.cookbookrecipes.databinding.VSearchNoResultsBinding
import com.zendemex.localisation.api.stringprovider.StringProvider

class SearchNoResultsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The NONE mode does no locking, so the binding must only be touched from the thread that
     * builds the view. Inflating with attachToRoot true adds the layout's children to this view;
     * outside edit mode the first access is in init, so this happens at construction.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VSearchNoResultsBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Stays null until a caller registers one, and clicks that arrive before then are ignored by
     * the safe call.
     */
    private var onGetBoxesClickListener: OnGetBoxesClickListener? = null

    interface OnGetBoxesClickListener {
        fun onGetBoxesClick()
    }

    init {
        // In the layout editor preview all setup is skipped, so nothing is inflated or localised
        // there; the setters below would then inflate lazily.
        if (!isInEditMode) {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = VERTICAL

            binding.textViewTryAgain.text =
                StringProvider.getString("allrecipesScreen.search.tryagain")
            binding.textViewTips.text =
                StringProvider.getString("allrecipesScreen.search.tips")
            binding.textViewMostRecent.text =
                StringProvider.getString("allrecipesScreen.search.mostRecent")
            // The field is read at click time, so a listener registered after construction still
            // receives clicks.
            binding.textViewGetBoxes.setOnClickListener {
                onGetBoxesClickListener?.onGetBoxesClick()
            }
        }
    }

    /**
     * The caller supplies the title already formatted; it is not looked up from a key here.
     */
    fun setNoResultsFoundText(text: String) {
        binding.textViewTitle.text = text
    }

    /**
     * The link becomes visible here and gets its text; no method in this class hides it again.
     */
    fun showGetBoxesText() {
        binding.textViewGetBoxes.isVisible = true
        binding.textViewGetBoxes.text =
            StringProvider.getString("allrecipesScreen.search.get")
    }

    fun setOnGetBoxesClickListener(onGetBoxesClickListener: OnGetBoxesClickListener) {
        this.onGetBoxesClickListener = onGetBoxesClickListener
    }
}
