/*
 * Turns product label info into a UI model with text colour, background colour and upper-cased
 * text, or into the EMPTY model. get first checks whether the label id is in the hidden list from
 * the visibility variation provider, then whether a sold-out label should replace it, and
 * otherwise builds the model from the info. Missing colours fall back to design colour resources,
 * and any colour that ColorPresentation can't parse gives EMPTY plus an error log. Text is
 * upper-cased with the locale of the current country.
 */
package com.zendemex.core.food.productlabel.ui.mapper

import android.content.Context
import com.zendemex.core.food.productlabel.R
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.productlabel.domain.provider.ProductLabelVisibilityVariationProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.country.api.model.Country
import com.zendemex.design.extensions.toColorHex
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.model.ColorPresentation
import timber.log.Timber
import java.util.Locale

internal class DefaultProductLabelUiModelMapper(
    private val countryProvider: () -> Country,
    private val stringProvider: StringProvider,
    private val context: Context,
    private val productLabelVisibilityVariationProvider: ProductLabelVisibilityVariationProvider
) : ProductLabelUiModelMapper {

    /**
     * Read on every access, so a change of country applies to the next mapping without rebuilding
     * the mapper.
     */
    private val locale: Locale
        get() = countryProvider.invoke().toLocale()

    override fun get(info: ProductLabelInfo?, isSoldOut: Boolean, isSelected: Boolean): ProductLabelUiModel {
        return when {
            // Hidden labels win even over sold-out; a null info checks whether the hidden list
            // contains null.
            shouldHideLabel(info) -> ProductLabelUiModel.EMPTY
            // A selected sold-out product keeps its own label instead of the sold-out one.
            isSoldOut && !isSelected -> getSoldOutLabel()
            else -> createLabelUiModelFromRecipe(info)
        }
    }

    private fun shouldHideLabel(info: ProductLabelInfo?) =
        productLabelVisibilityVariationProvider.getHiddenLabels().contains(info?.id)

    private fun getSoldOutLabel(): ProductLabelUiModel {
        val textColor = R.color.error_600.toColorHex(context)
        val backgroundColor = R.color.neutral_100.toColorHex(context)
        val text = stringProvider.getString("myMenu.soldOut.label").uppercase(locale)
        // Colours are passed by position, text colour before background, in the same order as in
        // createLabelUiModelFromRecipe.
        return ProductLabelUiModel(id = "sold-out", textColor, backgroundColor, text)
    }

    private fun createLabelUiModelFromRecipe(
        label: ProductLabelInfo?
    ): ProductLabelUiModel {
        val emptyLabel = ProductLabelInfo("", "")
        // Null info, or info equal to ProductLabelInfo("", "") by data equality, gives EMPTY
        // before any colour work.
        if (label == null || label == emptyLabel) return ProductLabelUiModel.EMPTY

        val textColorHex = label.foregroundColor ?: R.color.neutral_800.toColorHex(context)
        val backgroundColorHex = label.backgroundColor ?: R.color.neutral_100.toColorHex(context)

        // The colours are checked one after the other; the first one that can't be parsed is
        // logged and ends the mapping with EMPTY, so a bad text colour hides the whole label.
        val textColor = ColorPresentation.fromValue(textColorHex)
        if (textColor == ColorPresentation.None) {
            Timber.e("$textColorHex is invalid")
            return ProductLabelUiModel.EMPTY
        }

        val backgroundColor = ColorPresentation.fromValue(backgroundColorHex)
        if (backgroundColor == ColorPresentation.None) {
            Timber.e("$backgroundColorHex is invalid")
            return ProductLabelUiModel.EMPTY
        }
        val id = label.id
        // The parsed colours are formatted again so the model always carries "#AARRGGBB" strings,
        // e.g. an opaque red becomes "#FFFF0000".
        val textColorValue = textColor.asHexValue()
        val backgroundColorValue = backgroundColor.asHexValue()
        val text = label.text.uppercase(locale)
        return ProductLabelUiModel(id, textColorValue, backgroundColorValue, text)
    }
}

/** The colour as "#AARRGGBB" (an unset colour as transparent). */
private fun ColorPresentation.asHexValue(): String =
    String.format(Locale.ROOT, "#%08X", extractColorOrDefault(0))
