/*
 * Shows recipe cards in a RecyclerView list, each inflated from i_home_recipe. Each holder sizes
 * its card once when it is created. On bind, it loads the recipe image and binds the thumbnail and
 * customization nudge from the model. A card click goes to a listener that is supplied after
 * construction through setClickListener. The click passes the model, the holder's current adapter
 * position and the delivery type. While no listener is set, clicks do nothing.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudgeView
import com.zendemex.design.extensions.inflate
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.IHomeRecipeBinding
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.view.RecipeCardSizeHelper
import com.zendemex.features.legacy.features.home.ui.view.RecipeCardSizeHelper.updateSize
import com.zendemex.features.legacy.features.home.ui.view.component.RecipeThumbnailView
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class HomeRecipeDelegate(
    private val imageLoader: ImageLoader,
) : AdapterDelegate {

    /**
     * The listener is read at click time, not at bind time, so setting it after items are bound
     * still works for those items.
     */
    private var recipeClickListener: RecipeClickListener? = null

    override fun isForViewType(item: UiModel): Boolean = item is HomeRecipeUiModel.Recipe

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HomeRecipeViewHolder(parent)

    override fun onBindViewHolder(
        item: UiModel,
        holder: RecyclerView.ViewHolder,
    ) {
        with(holder as HomeRecipeViewHolder) {
            bind(item as HomeRecipeUiModel.Recipe)
        }
    }

    internal fun setClickListener(recipeClickListener: RecipeClickListener) {
        this.recipeClickListener = recipeClickListener
    }

    inner class HomeRecipeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.i_home_recipe),
    ) {

        private val binding = IHomeRecipeBinding.bind(itemView)

        /**
         * These getters read from the binding on each access, so no separate view references need
         * to be kept in sync.
         */
        private val thumbnail: RecipeThumbnailView
            get() = binding.homeRecipeThumbnail

        private val nudge: CustomizationNudgeView
            get() = binding.homeRecipeCustomizationNudge

        init {
            // Sizing runs once per holder in init, not per bind, so every recycled card keeps the
            // same dimensions whatever item it shows.
            itemView.updateSize(
                recipeCardSizeRatio = 2F,
                updateParam = RecipeCardSizeHelper.LayoutParamToUpdate.BOTH,
            )
        }

        fun bind(uiModel: HomeRecipeUiModel.Recipe) {
            // When loading fails, the placeholder drawable is shown instead of leaving the image
            // empty.
            imageLoader.loadImageByViewSize(
                image = thumbnail.recipeImageComponent,
                imageUri = uiModel.imageUrl,
                screen = HomeRecipeViewHolder::class.java.simpleName,
                error = R.drawable.placeholder,
            )

            thumbnail.bind(uiModel.zestThumbnailModel)

            nudge.bind(model = uiModel.customizationNudgeUiModel)

            itemView.setOnClickListener {
                // The position is read when the click happens, so it reflects moves since bind. It
                // can be RecyclerView.NO_POSITION if the holder is no longer attached to the
                // adapter.
                recipeClickListener?.invoke(uiModel, bindingAdapterPosition, uiModel.deliveryType)
            }
        }
    }
}
