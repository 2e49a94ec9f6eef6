/*
 * Routes a product footer request to the provider that matches the requested card footer type and
 * passes on the product id and, for most types, the week id. BoxDetails and PostCutOff both go to
 * the box-details provider and differ only in the boolean third parameter. Any type without a
 * branch gets NoFooterInfo wrapped in a Single. Each delegate's Single is returned as it stands,
 * so its errors and timing reach the caller unchanged.
 */
package com.zendemex.core.productfooter.domain.provider

import com.zendemex.core.productfooter.api.configuration.ProductCardFooterType
import com.zendemex.core.productfooter.api.domain.model.NoFooterInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.core.productfooter.api.domain.provider.ProductFooterInfoProvider
import com.zendemex.core.productfooter.boxdetails.domain.BoxDetailsFooterInfoProvider
import com.zendemex.core.productfooter.cooking.domain.provider.CookingFooterInfoProvider
import com.zendemex.core.productfooter.editable.domain.provider.ProductEditableFooterInfoProvider
import com.zendemex.core.productfooter.rating.domain.provider.RatingFooterInfoProvider
import io.reactivex.rxjava3.core.Single

class DefaultProductFooterInfoProvider(
    private val cookingFooterProvider: CookingFooterInfoProvider,
    private val ratingFooterProvider: RatingFooterInfoProvider,
    private val boxDetailsFooterInfoProvider: BoxDetailsFooterInfoProvider,
    private val productEditableFooterInfoProvider: ProductEditableFooterInfoProvider
) : ProductFooterInfoProvider {

    /**
     * The result is a single-emission stream, so callers subscribe once and get exactly one footer
     * model or an error from the chosen delegate.
     */
    override fun invoke(params: ProductFooterInfoProvider.Params): Single<out ProductFooterInfo> {
        return when (params.footerType) {
            ProductCardFooterType.Cooking ->
                cookingFooterProvider.get(
                    CookingFooterInfoProvider.Params(params.productId, params.weekId)
                )
            // Rating is the only branch that uses the product id alone and ignores the week id.
            ProductCardFooterType.Rating ->
                ratingFooterProvider.get(params.productId)
            ProductCardFooterType.BoxDetails ->
                boxDetailsFooterInfoProvider.get(
                    BoxDetailsFooterInfoProvider.Params(params.productId, params.weekId, false)
                )
            // This is the same call as the BoxDetails branch above, except that the flag is true
            // here and false there.
            ProductCardFooterType.PostCutOff ->
                boxDetailsFooterInfoProvider.get(
                    BoxDetailsFooterInfoProvider.Params(params.productId, params.weekId, true)
                )
            ProductCardFooterType.Editable ->
                productEditableFooterInfoProvider.get(
                    ProductEditableFooterInfoProvider.Params(params.productId, params.weekId)
                )
            else ->
                Single.just(NoFooterInfo)
        }
    }
}
