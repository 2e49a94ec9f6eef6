/*
 * Looks up the rating for the id it is given and wraps it as footer info: the first rating emitted
 * becomes a RatingFooterInfo, with a null comment replaced by empty text.
 */
package com.zendemex.core.productfooter.rating.domain.provider

import com.zendemex.core.productfooter.api.domain.model.NoFooterInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.core.productfooter.api.rating.domain.model.RatingFooterInfo
import com.zendemex.menu.recipefeedback.api.domain.usecase.GetProductRatingUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class RatingFooterInfoProvider(
    private val getRecipeRatingUseCase: GetProductRatingUseCase
) : UseCase<String, ProductFooterInfo> {

    override fun get(params: String): Single<ProductFooterInfo> {
        // A stream that completes without a value fails here. That failure, like any other, is
        // logged and returned as NoFooterInfo, so callers get a footer value instead of an error.
        return getRecipeRatingUseCase.observe(params)
            .firstOrError()
            .map { RatingFooterInfo(it.rating, it.comment.orEmpty()) as ProductFooterInfo }
            .onErrorReturn {
                Timber.e("RatingFooterInfoProvider: $it")
                NoFooterInfo
            }
    }
}
