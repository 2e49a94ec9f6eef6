/*
 * Backs the survey's option list in a RecyclerView. setList swaps in a new list and reports the
 * differences to the RecyclerView, and each row's button passes its own option to the listener
 * given to the constructor. The adapter keeps its own list and fills it by copying the entries, so
 * later changes to the caller's list do not reach it.
 */
package com.zendemex.features.pausesurvey.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zendemex.features.pausesurvey.ui.models.PauseSurveyOptionUiModel
import com.zendemex.sharedui.databinding.IDialogFragmentOptionBinding
import com.zendemex.support.presentation.adapter.DefaultCallback

class PauseSurveyOptionsAdapter(
    private val context: Context,
    private val onOptionSelectedListener: (PauseSurveyOptionUiModel) -> Unit
) : RecyclerView.Adapter<PauseSurveyOptionsAdapter.PauseSurveyOptionViewHolder>() {
    private val options = mutableListOf<PauseSurveyOptionUiModel>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PauseSurveyOptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IDialogFragmentOptionBinding.inflate(inflater, parent, false)
        return PauseSurveyOptionViewHolder(binding)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: PauseSurveyOptionViewHolder, position: Int) {
        holder.bind(options[position], onOptionSelectedListener)
    }

    fun setList(list: List<PauseSurveyOptionUiModel>) {
        // The diff is taken before the list is cleared, because it needs the old contents to
        // compare against the new list.
        val result = DiffUtil.calculateDiff(DefaultCallback(options, list))
        options.clear()
        options.addAll(list)
        // The updates are dispatched after the backing list already holds the new items, so rows
        // that rebind read the updated data.
        result.dispatchUpdatesTo(this)
    }

    inner class PauseSurveyOptionViewHolder(
        private val binding: IDialogFragmentOptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: PauseSurveyOptionUiModel,
            onOptionSelectedListener: (PauseSurveyOptionUiModel) -> Unit
        ) {
            with(binding) {
                optionButton.setText(item.title)
                // The listener captures this row's item, so a tap reports the option that was
                // bound most recently, not one looked up by its position.
                optionButton.setOnClick {
                    onOptionSelectedListener.invoke(item)
                }
            }
        }
    }
}
