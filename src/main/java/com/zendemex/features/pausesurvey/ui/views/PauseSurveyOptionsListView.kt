/*
 * Presents the survey's list of options with a shared header and back and select buttons that can
 * be hidden. The adapter and RecyclerView are wired once in init. Each renderModel call pushes the
 * model's options into the adapter and resets texts, visibility and button state. Option taps flow
 * from the adapter's row buttons through onOptionClick, and back taps go through
 * onBackButtonClick, and the host sets both.
 */
package com.zendemex.features.pausesurvey.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendemex.features.pausesurvey.databinding.VPauseSurveyListBinding
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyOptionUiModel
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyUiModel
import com.zendemex.sharedui.view.SpaceItemDecoration

class PauseSurveyOptionsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding =
        VPauseSurveyListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The lambda reads onOptionClick when a tap happens, so assigning the callback after
     * construction still takes effect.
     */
    private val pauseSurveyOptionsAdapter = PauseSurveyOptionsAdapter(context) {
        onOptionClick?.invoke(it)
    }
    var onOptionClick: ((PauseSurveyOptionUiModel) -> Unit)? = null
    var onBackButtonClick: (() -> Unit)? = null

    init {
        with(binding.recyclerViewPauseSurvey) {
            adapter = pauseSurveyOptionsAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpaceItemDecoration(0))
        }
    }

    fun renderModel(model: PauseSurveyUiModel.OptionsList) {
        with(binding) {
            pauseSurveyOptionsAdapter.setList(model.list)
            viewPauseSurveyHeader.textViewTitlePauseSurvey.setText(model.title)
            viewPauseSurveyHeader.textViewSubtitlePauseSurvey.setText(model.description)
            bottomButtons.isVisible = model.bottomButtonsVisibility
            buttonBackPauseSurvey.setText(model.backButton)
            buttonSelectPauseSurvey.setText(model.selectButton)
            // Each render disables the select button again, whatever the model holds.
            buttonSelectPauseSurvey.isEnabled = false

            buttonBackPauseSurvey.setOnClickListener {
                onBackButtonClick?.invoke()
            }
        }
    }

}
