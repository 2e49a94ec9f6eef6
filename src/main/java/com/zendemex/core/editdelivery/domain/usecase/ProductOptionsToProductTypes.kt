/*
 * Flattens a product options value into its individual product types for use as an RxJava flatMap
 * function.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.subscription.api.model.ProductOptions
import com.zendemex.subscription.api.model.ProductType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Emits every product of the given [ProductOptions] one by one.
 */
internal object ProductOptionsToProductTypes : Function<ProductOptions, ObservableSource<out ProductType>> {
    /**
     * fromIterable emits the products in list order and then completes; an empty products list
     * completes with no items.
     */
    override fun apply(option: ProductOptions): ObservableSource<out ProductType> =
        Observable.fromIterable(option.products)
}
