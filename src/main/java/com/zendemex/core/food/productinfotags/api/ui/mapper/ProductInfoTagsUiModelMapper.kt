/*
 * Turns recipe data into the facts and tags shown under a product. toProductInfo copies a recipe's
 * fields into a ProductInfoInfo. apply turns that ProductInfoInfo and a tag list into a
 * ProductInfoTagsUiModel, keeping only the facts it can show and handing the tags to
 * ProductTagsUiModelMapper.
 */
package com.zendemex.core.food.productinfotags.api.ui.mapper

import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoLabelUiModel
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.food.producttags.api.ui.mapper.ProductTagsUiModelMapper
import com.zendemex.features.legacy.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.time.Duration
import javax.inject.Inject
import kotlin.math.roundToInt
import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo

/**
 * Arguments are passed by position, so their order must match ProductInfoInfo's parameters; each
 * tag keeps only its type.
 */
fun RecipeInfo.toProductInfo(numberOfPeople: Int): ProductInfoInfo {
    return ProductInfoInfo(
        totalTime,
        prepTime,
        calories,
        numberOfPeople,
        protein,
        tags.map { it.type },
    )
}

/**
 * Builds the facts (total time, calories) and the tags shown under a product.
 */
class ProductInfoTagsUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val productTagsUiModelMapper: ProductTagsUiModelMapper,
) {
    fun apply(productInfo: ProductInfoInfo, recipeTagsInfo: List<ProductTagInfo>): ProductInfoTagsUiModel {
        // Total time is read as an ISO-8601 duration and truncated to whole minutes, so "PT1H5M"
        // gives 65; an unparseable string or 0 minutes (as with "PT40S") gives no time fact.
        // Calories must be above zero and are rounded, so 412.6 shows as "413 kcal". listOfNotNull
        // drops missing facts and keeps time before calories.
        val facts = listOfNotNull(
            runCatching { Duration.parse(productInfo.totalTime).toMinutes() }.getOrNull()?.takeIf { it > 0 }?.let { minutes ->
                fact("time", stringProvider.getString("productInfo.time"), stringProvider.getString("productInfo.time.value", minutes))
            },
            productInfo.calories.takeIf { it > 0f }?.let { calories ->
                fact("calories", stringProvider.getString("productInfo.calories"), "${calories.roundToInt()} kcal")
            },
        )
        // With no facts the info part becomes None rather than an empty Compact.
        return ProductInfoTagsUiModel(
            productInfoUiModel = if (facts.isEmpty()) ProductInfoUiModel.None else ProductInfoUiModel.Compact(facts),
            productTagUiModelList = productTagsUiModelMapper.get(recipeTagsInfo),
        )
    }

    /**
     * Test tags are built from key, so "time" gives PRODUCT_INFO_time, PRODUCT_INFO_time_LABEL and
     * PRODUCT_INFO_time_VALUE.
     */
    private fun fact(key: String, label: String, value: String) = ProductInfoLabelUiModel(
        icon = 0,
        iconColor = R.color.neutral_800,
        label = label,
        value = value,
        valueColor = R.color.neutral_800,
        testTag = ProductInfoLabelUiModel.TestTag(
            view = "PRODUCT_INFO_$key",
            label = "PRODUCT_INFO_${key}_LABEL",
            value = "PRODUCT_INFO_${key}_VALUE",
        ),
    )
}
