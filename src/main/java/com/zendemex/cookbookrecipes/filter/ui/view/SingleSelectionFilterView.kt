/*
 * Presents a single numeric filter as a seekbar with a title and min/max labels. Each value change
 * is sent to the listener as a RecipeFilterUiModel, with the value truncated to Int, and also
 * refreshes the accessibility description. Call order matters: setMin and setMax must come before
 * setUnit, because setUnit copies the bounds into the labels at call time. setMax also moves the
 * thumb to the maximum. update later moves the thumb to the first active filter's value.
 */
package com.zendemex.cookbookrecipes.filter.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zendemex.cookbookrecipes.databinding.VSingleselectionFilterBinding
import com.zendemex.cookbookrecipes.filter.ui.model.MultiFilterSelectionItemUiModel
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel

import kotlin.LazyThreadSafetyMode

class SingleSelectionFilterView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), FilterInterface {

    /**
     * Stays null until setOnFilterDetailsViewListener is called; value changes made before then
     * are not reported to anyone.
     */
    private var listener: OnUpdateFilterListener? = null
    /**
     * Template and token used by setSeekbarContentDescription. Both stay empty until
     * setSeekBarContentDescription supplies them.
     */
    private var seekbarContentDescription: String = ""
    private var seekBarContentDescriptionPlaceholder: String = ""

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VSingleselectionFilterBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        orientation = LinearLayout.VERTICAL

        // The third callback argument is ignored, so every change the seekbar reports is forwarded
        // the same way. That includes the value set inside setMax and update.
        binding.seekbar.addOnChangeListener { _, value, _ ->
            listener?.onFilterUpdated(RecipeFilterUiModel(value = value.toInt()))
            setSeekbarContentDescription()
        }
    }

    fun setMin(minimum: Int) {
        binding.seekbar.valueFrom = minimum.toFloat()
    }

    fun setMax(maximum: Int) {
        binding.seekbar.valueTo = maximum.toFloat()
        // Moves the thumb to the new maximum, so the widest value starts selected; for example,
        // setMax(120) leaves the value at 120.
        binding.seekbar.value = binding.seekbar.valueTo
    }

    fun setStep(stepSize: Int) {
        binding.seekbar.stepSize = stepSize.toFloat()
    }

    fun setTitle(title: String) {
        binding.textViewTitle.text = title
    }

    fun setUnit(unit: String) {
        // With valueFrom 0, valueTo 120 and unit "min", the labels read "0 min" and "120 min".
        // Later changes to the bounds do not update these labels.
        binding.textViewMinValue.text = "${binding.seekbar.valueFrom.toInt()} $unit"
        binding.textViewMaxValue.text = "${binding.seekbar.valueTo.toInt()} $unit"
    }

    fun setSeekBarContentDescription(contentDescription: String, placeholder: String) {
        this.seekbarContentDescription = contentDescription
        this.seekBarContentDescriptionPlaceholder = placeholder
        setSeekbarContentDescription()
    }

    /**
     * Only the first active filter is used. An empty list leaves the seekbar where it is.
     */
    override fun update(selectedFilterList: ActiveRecipeFiltersUiModel) {
        selectedFilterList.recipeFilterList.firstOrNull()
            ?.let { binding.seekbar.value = it.value.toFloat() }
    }

    override fun onError() {

    }

    override fun setList(multiFilterSelectionItemUiModelList: List<MultiFilterSelectionItemUiModel>) {

    }

    fun setOnFilterDetailsViewListener(onFilterDetailsViewListener: RecipesFilterDetailsView.OnFilterDetailsViewListener) {
        listener = onFilterDetailsViewListener
    }

    /**
     * Substitutes the current integer value for the token. For example, the template "Up to X
     * minutes" with token "X" and value 45.0 gives "Up to 45 minutes".
     */
    private fun setSeekbarContentDescription() {
        binding.seekbar.contentDescription = seekbarContentDescription.replace(
            seekBarContentDescriptionPlaceholder, binding.seekbar.value.toInt().toString()
        )
    }
}
