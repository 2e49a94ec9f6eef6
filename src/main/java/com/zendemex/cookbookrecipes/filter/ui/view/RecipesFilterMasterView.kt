/*
 * Builds the filter screen's top-level view: a vertical column with four filter categories
 * (cooking time, energy, ingredients, cuisines), an author switch, and accept and exit buttons.
 * Each category is a tappable row that shows a summary of its selected filters and has its own
 * clear button. The init block fills every label from StringProvider and sends every click to the
 * OnFilterMasterViewListener passed to the constructor. The view keeps no filter state of its own:
 * the owner pushes state back in through the four set*Filters methods and through
 * showThermomixFilter.
 */
package com.zendemex.cookbookrecipes.filter.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible

import com.zendemex.cookbookrecipes.databinding.VFilterRecipesMasterBinding
import com.zendemex.localisation.api.stringprovider.StringProvider

import kotlin.LazyThreadSafetyMode

class RecipesFilterMasterView(
    context: Context,
    private val listener: OnFilterMasterViewListener,
) : LinearLayout(context) {

    /**
     * Inflated on first access without locking, so it must only be touched from the UI thread.
     * Because the init block reads it, inflation actually happens during construction. Passing
     * this as the parent attaches the inflated layout as children of this LinearLayout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VFilterRecipesMasterBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // FrameLayout params make the view fill a FrameLayout container in both directions.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        orientation = LinearLayout.VERTICAL

        with(binding) {
            textViewCookingTimeCategoryTitle.text =
                StringProvider.getString("recipeFilter.category.cookingTime")
            textViewEnergyCategoryTitle.text =
                StringProvider.getString("recipeFilter.category.energy")
            textViewIngredientsCategoryTitle.text =
                StringProvider.getString("recipeFilter.category.ingredients")
            textViewCuisinesCategoryTitle.text =
                StringProvider.getString("recipeFilter.category.cuisines")
            switchThermomixAuthor.text =
                StringProvider.getString("recipeFilter.thermomix.switch.message")

            // The exit button's accessibility label reuses the same "clear" string as the four
            // category clear buttons.
            imageButtonExit.contentDescription = StringProvider.getString("clear")
            imageButtonAccept.contentDescription = StringProvider.getString("recipeFilter.apply")

            val stringClear = StringProvider.getString("clear")
            buttonClearCookingTime.text = stringClear
            buttonClearEnergyCategory.text = stringClear
            buttonClearIngredientsCategory.text = stringClear
            buttonClearCuisinesCategory.text = stringClear

            // Every handler below only forwards to the listener and changes nothing here. The
            // listener decides what accepting, dismissing, opening a category or clearing one
            // does, and it updates this view afterwards through the setters.
            imageButtonAccept.setOnClickListener {
                listener.onAcceptClick()
            }
            imageButtonExit.setOnClickListener {
                listener.onDismissClick()
            }
            layoutCookingTimeCategory.setOnClickListener {
                listener.onCookingTimeClick()
            }
            buttonClearCookingTime.setOnClickListener {
                listener.onCookingTimeClearClick()
            }
            layoutEnergyCategory.setOnClickListener {
                listener.onEnergyClick()
            }
            buttonClearEnergyCategory.setOnClickListener {
                listener.onEnergyClearClick()
            }
            layoutIngredientsCategory.setOnClickListener {
                listener.onIngredientsClick()
            }
            buttonClearIngredientsCategory.setOnClickListener {
                listener.onIngredientsClearClick()
            }
            layoutCuisinesCategory.setOnClickListener {
                listener.onCuisinesClick()
            }
            buttonClearCuisinesCategory.setOnClickListener {
                listener.onCuisinesClearClick()
            }
            // A CompoundButton also fires this callback when isChecked is changed in code with a
            // new value. So when showThermomixFilter flips the switch, the listener is told as
            // well, not only on user taps.
            switchThermomixAuthor.setOnCheckedChangeListener { _, isChecked ->
                switchThermomixAuthor.isChecked = isChecked
                listener.onThermomixCheckChanged(isChecked)
            }
        }
    }

    /**
     * A null or empty string hides the cooking-time summary and its clear button. Any other text
     * shows both and becomes the summary, for example "30 min".
     */
    fun setCookingTimeFilters(cookingTimeFiltersList: String?) {
        setCategoryView(
            cookingTimeFiltersList,
            binding.textViewCookingTimeCategorySelectedFilters,
            binding.buttonClearCookingTime
        )
    }

    fun setEnergyFilters(energyFiltersList: String?) {
        setCategoryView(
            energyFiltersList,
            binding.textViewEnergyCategorySelectedFilters,
            binding.buttonClearEnergyCategory
        )
    }

    fun setIngredientsFilters(ingredientsFiltersList: String?) {
        setCategoryView(
            ingredientsFiltersList,
            binding.textViewIngredientsCategorySelectedFilters,
            binding.buttonClearIngredientsCategory
        )
    }

    fun setCuisinesFilters(cuisinesFiltersList: String?) {
        setCategoryView(
            cuisinesFiltersList,
            binding.textViewCuisinesCategorySelectedFilters,
            binding.buttonClearCuisinesCategory
        )
    }

    /**
     * Only ever makes the divider and switch visible; nothing in this view hides them again.
     * Setting isChecked here reaches the listener through the change callback whenever the value
     * actually changes.
     */
    fun showThermomixFilter(active: Boolean) {
        binding.dividerThermomixAuthor.visibility = View.VISIBLE
        binding.switchThermomixAuthor.visibility = View.VISIBLE
        binding.switchThermomixAuthor.isChecked = active
    }

    /**
     * Shared by the four category setters. For a null or empty message the old text stays in the
     * hidden TextView and is not cleared. A non-empty message shows both views and replaces the
     * text.
     */
    private fun setCategoryView(
        message: String?,
        selectedFiltersTextView: TextView,
        clearButton: Button
    ) {
        if (message.isNullOrEmpty()) {
            selectedFiltersTextView.isVisible = false
            clearButton.isVisible = false
        } else {
            selectedFiltersTextView.isVisible = true
            clearButton.isVisible = true
            selectedFiltersTextView.text = message
        }
    }

    /**
     * Each method corresponds to one user action on the master view. Only the switch callback
     * carries data, which is the switch's new checked state.
     */
    interface OnFilterMasterViewListener {
        fun onAcceptClick()
        fun onDismissClick()

        fun onCookingTimeClick()
        fun onCookingTimeClearClick()
        fun onEnergyClick()
        fun onEnergyClearClick()
        fun onIngredientsClick()
        fun onIngredientsClearClick()
        fun onCuisinesClick()
        fun onCuisinesClearClick()
        fun onThermomixCheckChanged(checked: Boolean)
    }
}
