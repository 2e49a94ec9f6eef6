/*
 * Adapter delegate for the ShowMore card at the end of a week's recipe row. Its view holder sizes
 * the card once, on creation. Each bind then sets the title, dims and disables the card when
 * isDisabled is set, and installs a click listener. That listener forwards the model and the
 * holder's adapter position.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.databinding.IHomeShowMoreBinding
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.view.RecipeCardSizeHelper
import com.zendemex.features.legacy.features.home.ui.view.RecipeCardSizeHelper.updateSize
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * The "see all" card after a week's recipes: a tap opens the week's whole menu unless it is disabled.
 */
class HomeSeeAllRecipesDelegate(
    private val showMoreClickListener: (HomeRecipeUiModel.ShowMore, Int) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(item: UiModel): Boolean = item is HomeRecipeUiModel.ShowMore

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ShowMoreViewHolder(IHomeShowMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (holder as ShowMoreViewHolder).bind(item as HomeRecipeUiModel.ShowMore)
    }

    inner class ShowMoreViewHolder(private val binding: IHomeShowMoreBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // A ratio of 2 makes each side half the screen width, so a 1080 px wide screen gives a
            // 540 x 540 card. It is done in init because the size does not depend on the bound
            // item.
            itemView.updateSize(recipeCardSizeRatio = 2F, updateParam = RecipeCardSizeHelper.LayoutParamToUpdate.BOTH)
        }

        fun bind(uiModel: HomeRecipeUiModel.ShowMore) {
            binding.textViewTitle.text = uiModel.showMoreTitle
            itemView.isEnabled = !uiModel.isDisabled
            // A disabled card is drawn at half opacity. An enabled card is reset to full opacity,
            // because recycled holders may still carry the dimmed value.
            itemView.alpha = if (uiModel.isDisabled) DISABLED_ALPHA else 1F
            itemView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so it reflects moves since binding;
                // it is RecyclerView.NO_POSITION if the holder is no longer bound.
                if (!uiModel.isDisabled) showMoreClickListener(uiModel, bindingAdapterPosition)
            }
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5F
    }
}
