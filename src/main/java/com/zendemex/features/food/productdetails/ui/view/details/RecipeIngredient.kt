/*
 * Renders a recipe's ingredients section as an expandable panel containing, in order, a servings
 * line, the shipped ingredients, a title for non-shipped items and the non-shipped ingredients.
 * RecipeIngredient is the entry point and hands each list to Ingredients, which draws one
 * Ingredient row per item. Each row has a circular image, HTML-rendered name, allergens and
 * amount, and country-of-origin tags. Empty strings and lists are skipped instead of being drawn
 * blank. Every row test tag combines a list prefix ("shipped" or "non_shipped"), a fixed label,
 * the item index and the item's text, so matching items in the two lists get different tags.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.core.text.HtmlCompat

import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.component.tag.StaticTagEmphasis
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.component.tag.ZestStaticTag
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.IngredientUiModel
import com.zendemex.features.food.productdetails.ui.model.details.IngredientsSectionUiModel
import com.zendemex.sharedui.view.ExpandableLayout
import com.zendemex.sharedui.view.ExpandableLayoutTestTags
import com.zendemex.sharedui.view.Html

@Composable
fun RecipeIngredient(
    uiModel: IngredientsSectionUiModel,
    modifier: Modifier = Modifier
) {
    // The model is compared with the EMPTY instance by equality, and a match emits nothing at all,
    // not even the expandable header.
    if (uiModel == IngredientsSectionUiModel.EMPTY) return
    // The panel starts expanded and uses the section's ingredients title as its label.
    ExpandableLayout(
        modifier = modifier.fillMaxWidth(),
        testTags = ExpandableLayoutTestTags("ingredient_expandable_view_test_tag"),
        label = uiModel.ingredientsTitle,
        contentDescription = "",
        expanded = true,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ServingsHeader(uiModel.servingsHeader)
            // With the "shipped" prefix, the first item's name tag starts
            // "shippedingredient_name_test_tag0". The same item in the non-shipped list starts
            // "non_shippedingredient_name_test_tag0".
            Ingredients(uiModel.shippedIngredientList, "shipped")
            // The title sits between the two lists and draws nothing when its string is empty.
            NonShippedIngredientsTitle(uiModel.nonShippedIngredientsTitle)
            Ingredients(uiModel.nonShippedIngredientList, "non_shipped")
        }
    }
}

@Composable
private fun CountriesOfOrigin(
    countriesOfOriginUiModel: IngredientUiModel.CountriesOfOriginUiModel,
) {
    // With no countries, neither the title nor any tags are drawn, so the ingredient column shows
    // no empty row.
    if (countriesOfOriginUiModel.countriesOfOrigin.isEmpty()) return
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = countriesOfOriginUiModel.title,
            color = colorResource(id = R.color.gray_800),
            style = ZestTextStyle.bodySmallRegular,
        )
        Spacer(modifier = Modifier.width(ZestSpacing.extraExtraSmall))
        countriesOfOriginUiModel.countriesOfOrigin.forEachIndexed { index, country ->

            ZestStaticTag(
                text = country,
                size = StaticTagSize.ExtraSmall,
                emphasis = StaticTagEmphasis.Primary(
                    backgroundColor = colorResource(R.color.zendemex_layout_cream_100),
                    labelColor = colorResource(R.color.zendemex_action_black_900),
                ),
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // Every tag gets the same description: the title plus all countries joined by
                    // joinToString's default ", ". For example, title "Origin" with ["Spain",
                    // "Italy"] gives "Origin: Spain, Italy" on both tags.
                    contentDescription =
                        countriesOfOriginUiModel.title + ": " + countriesOfOriginUiModel.countriesOfOrigin.joinToString()
                },
            )
            // Spacers go only between tags, so three countries produce two spacers and none
            // follows the last tag.
            if (index < countriesOfOriginUiModel.countriesOfOrigin.lastIndex) {
                Spacer(modifier = Modifier.width(ZestSpacing.extraExtraSmall))
            }
        }
    }
}

@Composable
private fun Ingredient(index: Int, ingredient: IngredientUiModel, prefix: String) {
    // The row's accessibility description comes from the model. mergeDescendants = false leaves
    // the child texts with their own semantics.
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                contentDescription = ingredient.accessibilityDescription
            }
            .padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, bottom = ZestSpacing.small_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(ingredient.imageUrl)
        Column(
            modifier = Modifier.padding(start = ZestSpacing.small_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Html(
                ingredient.name,
                R.style.IngredientNameRecipePreview,
                prefix + "ingredient_name_test_tag" + index + ingredient.name,
            )
            // In this tag the allergens are parsed with HtmlCompat legacy mode and converted to
            // plain text by string concatenation, so markup is left out. The name and amount tags
            // use their raw strings instead.
            Html(
                ingredient.allergens,
                R.style.IngredientAllergensAndAmountRecipePreview,
                prefix + "ingredient_allergens_test_tag" + index + HtmlCompat.fromHtml(ingredient.allergens, HtmlCompat.FROM_HTML_MODE_LEGACY),
            )
            // Origin tags appear between allergens and amount and emit nothing when the country
            // list is empty.
            CountriesOfOrigin(ingredient.countriesOfOriginUiModel)
            Html(
                ingredient.amountWithUnit,
                R.style.IngredientAllergensAndAmountRecipePreview,
                prefix + "ingredient_amount_test_tag" + index + ingredient.amountWithUnit,
            )
        }
    }
}

@Composable
private fun ServingsHeader(servingsHeader: String) {
    if (servingsHeader.isNotEmpty()) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = ZestSpacing.small_2, bottom = ZestSpacing.small_2)
                .testTag("serving_header_test_tag"),
            text = servingsHeader,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodySmallRegular,
        )
    }
}

@Composable
private fun Ingredients(ingredientList: List<IngredientUiModel>, prefix: String) {
    // An empty list draws no rows. Each row's index is its position within that list, so numbering
    // restarts at 0 for the non-shipped list.
    if (ingredientList.isNotEmpty()) {
        ingredientList.forEachIndexed { index, ingredient ->
            Ingredient(index, ingredient, prefix)
        }
    }
}

@Composable
private fun NonShippedIngredientsTitle(nonShippedIngredientsTitle: String) {
    if (nonShippedIngredientsTitle.isNotEmpty()) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = ZestSpacing.small_2, top = ZestSpacing.small_2, end = ZestSpacing.small_2, bottom = ZestSpacing.small_2)
                .testTag("non_shipped_ingredients_title_test_tag"),
            text = nonShippedIngredientsTitle,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
        )
    }
}

@Composable
private fun Image(imageUrl: String) {
    // The image is sized from the ingredient_image_view_size dimension and clipped to a circle. It
    // uses the placeholder drawable and LoadingContent as its fallback and loading views.
    ImageWithProgressBar(
        placeholderDrawable = R.drawable.placeholder_product,
        data = imageUrl,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.ingredient_image_view_size))
            .clip(CircleShape),
        loadingContent = { LoadingContent() },
        backgroundColor = ZestColor.Functional.neutral400,
    )
}

@Composable
fun LoadingContent() {
    // The loading box uses the same dimension as the image, so it fills the same square area while
    // the image loads.
    Box(
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.ingredient_image_view_size))
            .background(colorResource(id = R.color.cream_200))
    )
}
