/*
 * Turns optional recipe customization info into the carousel UI model. Missing info or an empty
 * variation list gives the shared EMPTY model; anything else gives a title, a servings line and
 * one tile per variation, in the same order as the variations. Each tile's border, alpha, enabled
 * state and shadow come from three flags: whether the course can be edited, whether the variation
 * is selected and whether it is sold out. Image URLs are sized to the tile width, and ingredient
 * amounts are formatted with the locale of the info's country.
 */
package com.zendemex.core.food.recipecustomization.ui.mapper

import android.content.Context
import com.zendemex.androidapp.image.loader.ImageUrlBuilder
import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeCustomizationInfo
import com.zendemex.core.food.recipecustomization.api.ui.mapper.RecipeCustomizationCarouselUiMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.CourseSurchargeUiModelMapper
import com.zendemex.country.api.extension.toLocale
import com.zendemex.country.api.model.Country
import com.zendemex.design.extensions.toPx
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

internal class DefaultRecipeCustomizationCarouselUiMapper(
    private val context: Context,
    private val stringProvider: StringProvider,
    private val courseSurchargeMapper: CourseSurchargeUiModelMapper,
    private val imageUrlBuilder: ImageUrlBuilder,
    private val urlPresentationFactory: UrlPresentationFactory
) : RecipeCustomizationCarouselUiMapper {

    /**
     * Null and empty-variation info both map to the same EMPTY instance, so callers cannot tell
     * these two cases apart from the result.
     */
    override fun apply(
        info: RecipeCustomizationInfo?,
        isEditable: Boolean
    ): RecipeCustomizationCarouselUiModel =
        when {
            info == null -> RecipeCustomizationCarouselUiModel.EMPTY
            info.variations.isEmpty() -> RecipeCustomizationCarouselUiModel.EMPTY
            else -> toUiModel(info, isEditable)
        }

    private fun toUiModel(
        info: RecipeCustomizationInfo,
        isCourseCustomizationEditable: Boolean
    ) = RecipeCustomizationCarouselUiModel(
        title = getTitle(),
        servings = getServings(info.servings),
        variations = info.variations.map { toUiModel(it, isCourseCustomizationEditable, info.country) }
    )

    private fun toUiModel(
        variation: RecipeCustomizationInfo.Variation,
        isCourseCustomizationEditable: Boolean,
        country: Country
    ): RecipeCustomizationCarouselUiModel.VariationTile {
        // A sold-out tile only keeps its editable look while it is the selected one
        val isTileEditable = isCourseCustomizationEditable && (!variation.isSoldout || variation.isSelected)
        return RecipeCustomizationCarouselUiModel.VariationTile(
            recipeId = variation.recipeId,
            image = getImage(variation),
            title = variation.name.replaceFirstChar { it.uppercaseChar() },
            subtitle = getSubtitle(variation, country),
            border = getBorderStyle(variation, isTileEditable),
            surcharge = courseSurchargeMapper.apply(variation.surchargeInfo),
            enabled = isCourseCustomizationEditable && !variation.isSelected && !variation.isSoldout,
            alpha = tileAlpha(variation, isTileEditable),
            shadow = getShadow(variation)
        )
    }

    /**
     * A variation without an ingredient gets the placeholder, and no image URL is built for it.
     */
    private fun getImage(variation: RecipeCustomizationInfo.Variation): RecipeCustomizationCarouselUiModel.VariationTile.Image =
        if (variation.ingredient == null) {
            RecipeCustomizationCarouselUiModel.VariationTile.Image.NoIngredientPlaceholder
        } else {
            RecipeCustomizationCarouselUiModel.VariationTile.Image.IngredientImage(
                urlPresentationFactory.fromValue(
                    url = imageUrlBuilder
                        .width(R.dimen.recipe_customization_tile_width.toPx(context))
                        .optimise(true)
                        .build(variation.ingredient?.imageUrl)
                )
            )
        }

    /**
     * The result is empty when there is no ingredient or its amount is exactly 0f. Otherwise it is
     * the amount and the unit joined by a space, for example 2f with unit "g" gives "2 g".
     */
    private fun getSubtitle(
        variation: RecipeCustomizationInfo.Variation,
        country: Country
    ) =
        if (variation.ingredient == null || variation.ingredient?.amount == 0f) {
            ""
        } else {
            "${variation.ingredient?.let { getCleanAmount(it, country) }} ${variation.ingredient?.unit}"
        }

    /**
     * The pattern keeps at most three fraction digits and drops trailing zeros, so 2f gives "2"
     * and 1.25f gives "1.25". The Float amount is widened to double before formatting, so 0.1f,
     * which is 0.10000000149 as a double, still prints as "0.1".
     */
    private fun getCleanAmount(
        ingredient: RecipeCustomizationInfo.Variation.Ingredient,
        country: Country
    ): String {
        // The country's locale decides the decimal separator, so a comma locale formats 1.5f as
        // "1,5".
        val decimalFormatSymbols = DecimalFormatSymbols(country.toLocale())
        val decimalFormat = DecimalFormat("#.###", decimalFormatSymbols).apply {
            roundingMode = RoundingMode.HALF_EVEN
        }
        return decimalFormat.format(ingredient.amount)
    }

    /**
     * The flag passed in here is the tile-level editability, not the course flag. This is how a
     * selected tile in a locked course gets the GREEN_DISABLED border.
     */
    private fun getBorderStyle(
        variation: RecipeCustomizationInfo.Variation,
        isCourseCustomizationEditable: Boolean
    ) = when {
        !variation.isSelected -> RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle.NONE
        !isCourseCustomizationEditable -> RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle.GREEN_DISABLED
        else -> RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle.GREEN
    }

    /**
     * Only unselected tiles that cannot be edited are dimmed to 0.6. Selected tiles always stay
     * fully opaque.
     */
    private fun tileAlpha(
        variation: RecipeCustomizationInfo.Variation,
        isCourseCustomizationEditable: Boolean
    ) = when {
        variation.isSelected -> 1f
        isCourseCustomizationEditable -> 1f
        else -> 0.6f
    }

    private fun getShadow(variation: RecipeCustomizationInfo.Variation) = when {
        variation.isSelected -> RecipeCustomizationCarouselUiModel.VariationTile.Shadow.NONE
        else -> RecipeCustomizationCarouselUiModel.VariationTile.Shadow.SMALL
    }

    /**
     * The "[servings]" placeholder in the localized string is replaced with the count, for example
     * 4 turns "[servings] servings" into "4 servings".
     */
    private fun getServings(servingsCount: Int): String =
        stringProvider.getString("recipe.customization.carousel.servings")
            .replace("[servings]", servingsCount.toString())

    private fun getTitle(): String = stringProvider.getString("recipe.customization.carousel.title")
}
