/*
 * Maps a loaded past deliveries result into the screen model. The status carries the next page's
 * week, and the items are built week by week: a header first, then one card per meal and add-on.
 * Each card's favourite state is looked up in the result's favourites, and header dates are
 * formatted in the country's locale.
 */
package com.zendemex.features.pastdeliveries.ui.mappers

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.features.pastdeliveries.domain.GetPastDeliveriesForCurrentActiveSubscriptionUseCase
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesUiModel
import com.zendemex.features.pastdeliveries.ui.model.PastMenuListItem
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveryWeek
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModelBorderStyle
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel
import com.zendemex.support.presentation.model.UrlPresentation
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The list of a page of past deliveries: per week a header (its delivery date) and its meals and
 * add-ons, each with the customer's stars, comment and favourite heart.
 */
internal class PastDeliveriesUiMapper(
    private val stringProvider: StringProvider,
    private val countryProvider: CountryProvider,
) {

    /**
     * The whole page is mapped again for each result, so every item reflects the latest ratings
     * and favourites.
     */
    fun apply(result: GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Result): PastDeliveriesUiModel {
        // Only entries marked as favourite count. Their recipe ids go into a set, so each card's
        // lookup is a hash check.
        val favorites = result.favoriteProducts.filter { it.isFavorite }.mapTo(HashSet()) { it.recipeId }
        val locale = countryProvider.country.toLocale()
        // A missing nextWeek becomes an empty week id. Items are flattened in order: a week with 3
        // meals and no add-ons gives a header and then 3 recipe items, 4 in all.
        return PastDeliveriesUiModel(
            status = PastDeliveriesStatus.LoadedPage(result.deliveries.nextWeek.orEmpty()),
            pastMenuListItems = result.deliveries.weeks.flatMap { week ->
                listOf(header(week, locale)) + (week.meals + week.addons.orEmpty()).map { recipe(it, week.weekId, it.id in favorites) }
            },
        )
    }

    private fun header(week: PastDeliveryWeek, locale: java.util.Locale): PastMenuListItem.HeaderUiModel {
        // Only the first ten characters are parsed, so any time part after a year-month-day date
        // is dropped. Anything else makes parse throw, which the middleware's load stream turns
        // into an error event.
        val date = LocalDate.parse(week.deliveryDate.take(10))
        // The count matches the recipe items placed under this header, with null add-ons counting
        // as zero.
        val count = week.meals.size + week.addons.orEmpty().size
        // The timestamp is midnight UTC of that date in epoch milliseconds, whatever the device's
        // time zone.
        return PastMenuListItem.HeaderUiModel(
            weekId = week.weekId,
            timestamp = date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
            locale = locale,
            style = StyleConfiguration.active,
            title = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(locale)),
            subtitle = stringProvider.getString("pastDeliveries.header.recipes", count.toString()),
            deliveryFeedbackButtonTitle = stringProvider.getString("pastDeliveries.header.deliveryCheckIn"),
        )
    }

    /**
     * An empty image link gives no image, and a missing label gives the empty label. The comment
     * is offered only once the rating is above zero. The heart's accessibility text names the
     * action a tap would take: remove for a favourite, add otherwise.
     */
    private fun recipe(recipe: RecipeMenu, weekId: String, isFavorite: Boolean) = PastMenuListItem.RecipeUiModel(
        recipeId = recipe.id,
        weekId = weekId,
        recipeCardUiModel = RecipeCardUiModel(
            name = recipe.title,
            headline = recipe.subtitle,
            image = RecipeImageUiModel(
                imageUrl = if (recipe.imageLink.isEmpty()) UrlPresentation.None else UrlPresentation.Value(recipe.imageLink),
                imageAlpha = 1f,
            ),
            labelUiModel = recipe.label?.let { ProductLabelUiModel(it.id, it.foregroundColor, it.backgroundColor, it.text) }
                ?: ProductLabelUiModel.EMPTY,
            accessibilityText = "${recipe.title} ${recipe.subtitle}",
            borderStyle = RecipeCardUiModelBorderStyle.TRANSPARENT,
            isInteractionEnabled = true,
            spicyIconUiModel = ProductSpicyIconUiModel.EMPTY,
        ),
        recipeRatingUiModel = ProductRatingUiModel(
            rating = recipe.feedback.rating,
            displayComment = recipe.feedback.rating > 0,
            isCommented = recipe.feedback.comment.isNotEmpty(),
            comment = recipe.feedback.comment,
        ),
        recipeFavoriteUiModel = RecipeFavoriteUiModel(
            recipeId = recipe.id,
            isFavorite = isFavorite,
            accessibility = stringProvider.getString(
                if (isFavorite) "recipe.favorite.remove.accessibility" else "recipe.favorite.add.accessibility",
                recipe.title,
            ),
        ),
    )
}
