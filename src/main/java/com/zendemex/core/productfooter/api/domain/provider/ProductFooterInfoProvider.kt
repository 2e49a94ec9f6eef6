/*
 * Declares a single-method provider that asynchronously loads footer info for one product, week
 * and footer type.
 */
package com.zendemex.core.productfooter.api.domain.provider

import com.zendemex.core.productfooter.api.configuration.ProductCardFooterType
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import io.reactivex.rxjava3.core.Single

fun interface ProductFooterInfoProvider {

    /**
     * The out projection lets implementations return a Single of any footer info subtype.
     */
    operator fun invoke(params: Params): Single<out ProductFooterInfo>

    data class Params(
        val productId: String,
        val weekId: String,
        val footerType: ProductCardFooterType,
    )
}
