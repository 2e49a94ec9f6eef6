/*
 * toLandingModel turns a loaded box into a Success model with one item per product, in the
 * backend's order, or into an Error model when no products remain. toErrorModel covers load
 * failures. toolbarTitle supplies the fallback title for both the loading and the failure state.
 */
package com.zendemex.features.seasonalbox.ui.mapper

import com.zendemex.features.seasonalbox.data.model.SeasonalBoxRaw
import com.zendemex.features.seasonalbox.ui.model.LandingItemUiModel
import com.zendemex.features.seasonalbox.ui.model.LandingModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

/**
 * The seasonal box as the landing shows it: one page per product, with the last day to order it; a box
 * with nothing left on sale, or one that could not be loaded, as a message.
 */
class LandingModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    fun toolbarTitle(): String = stringProvider.getString(KEY_TITLE)

    /**
     * The sold-out Error keeps the box's own title. The generic error model uses the fallback
     * title instead.
     */
    fun toLandingModel(box: SeasonalBoxRaw): LandingModel =
        if (box.products.isEmpty()) {
            LandingModel.Error(box.title, stringProvider.getString(KEY_SOLD_OUT))
        } else {
            // Each product's title is used both as its heading and as the image's content
            // description.
            LandingModel.Success(
                toolbarTitle = box.title,
                items = box.products.map { product ->
                    LandingItemUiModel(
                        productHandle = product.handle,
                        imageUrl = product.imageUrl,
                        imageContentDescription = product.title,
                        productTitle = product.title,
                        productDescription = product.description,
                        cutoffDateText = stringProvider.getString(KEY_CUTOFF, cutoff(product.cutoffDate)),
                        buttonTitle = stringProvider.getString(KEY_TELL_ME_MORE),
                    )
                },
            )
        }

    fun toErrorModel(): LandingModel = LandingModel.Error(toolbarTitle(), stringProvider.getString(KEY_ERROR))

    /**
     * Only the first ten characters are parsed, so a value with a time appended still works. An
     * empty or malformed date throws out of toLandingModel; in the middleware that becomes the
     * load-error model. The output is the full month name and day number in the default locale.
     */
    private fun cutoff(date: String): String =
        LocalDate.parse(date.take(DATE_LENGTH)).format(DateTimeFormatter.ofPattern("MMMM d", Locale.getDefault()))

    private companion object {
        // Length of yyyy-MM-dd.
        const val DATE_LENGTH = 10
        const val KEY_TITLE = "seasonalbox.landing.title"
        const val KEY_CUTOFF = "seasonalbox.landing.cutoff"
        const val KEY_TELL_ME_MORE = "seasonalbox.landing.tellMeMore"
        const val KEY_SOLD_OUT = "seasonalbox.landing.soldOut"
        const val KEY_ERROR = "seasonalbox.landing.error"
    }
}
