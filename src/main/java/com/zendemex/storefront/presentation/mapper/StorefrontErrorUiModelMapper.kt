package com.zendemex.storefront.presentation.mapper

import com.zendemex.features.food.storefront.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.api.StorefrontErrorUiModel

class StorefrontErrorUiModelMapper(private val stringProvider: StringProvider) : Mapper<Unit, StorefrontErrorUiModel> {

    /**
     * The Unit input carries nothing, so every field comes from fixed string keys and the
     * drawable. It carries no image description.
     */
    override fun apply(input: Unit): StorefrontErrorUiModel = StorefrontErrorUiModel(
        title = stringProvider.getString("food.storefront.error.title"),
        message = stringProvider.getString("food.storefront.error.message"),
        buttonText = stringProvider.getString("Retry"),
        imageRes = R.drawable.image_error,
        imageContentDescription = null,
    )
}
