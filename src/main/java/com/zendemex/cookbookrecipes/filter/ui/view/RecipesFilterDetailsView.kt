package com.zendemex.cookbookrecipes.filter.ui.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * A filter category's details: a back button over the category's filter view (a slider or a list).
 */
class RecipesFilterDetailsView(
    context: Context,
    filterView: View,
    private val listener: OnFilterDetailsViewListener,
) : LinearLayout(context) {

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        addView(Button(context).apply {
            text = StringProvider.getString("recipeFilter.back")
            setOnClickListener { listener.onBackClick() }
        })
        addView(filterView)
    }

    /** Hears the category's choices and the way back to the categories. */
    interface OnFilterDetailsViewListener : OnUpdateFilterListener {
        fun onBackClick()
    }
}
