package com.zendemex.storefront.presentation.mapper

import com.zendemex.features.food.storefront.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.api.StorefrontErrorUiModel

class StorefrontErrorUiModelMapper(private val stringProvider: StringProvider) : Mapper<Unit, StorefrontErrorUiModel> {

    /**
     * The Unit input carries nothing, so every field comes from fixed string keys and the
     * drawable. onRetry is always null from this mapper.
     */
    override fun apply(input: Unit): StorefrontErrorUiModel = StorefrontErrorUiModel(
        title = stringProvider.getString("food.storefront.error.title"),
        description = stringProvider.getString("food.storefront.error.message"),
        button = stringProvider.getString("Retry"),
        image = R.drawable.image_error,
        onRetry = null,
    )
}
