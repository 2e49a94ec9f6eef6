/*
 * Serves price calculations from a memory source and falls back to the remote source on a miss.
 * Each remote result is stored in memory, and its discount, scaled by 100, is pushed to
 * CartAmountUpdated. clear only empties the memory source.
 */
package com.zendemex.core.pricesummary.data

import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.core.pricesummary.domain.components.CartAmountUpdated
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal
import javax.inject.Inject

internal class DefaultPriceSummaryRepository @Inject constructor(
    private val memoryDataSource: MemorySourceProvider<ProductInfoCalculation, CalculationInfo>,
    private val remoteDataSource: PriceSummaryRemoteDataSource,
    private val cartAmountUpdated: CartAmountUpdated
) : PriceSummaryRepository {

    override fun calculateOrderSummary(
        week: String,
        productInfoCalculation: ProductInfoCalculation,
        isFutureWeek: Boolean
    ): Single<CalculationInfo> {
        // Wrapping the input in Single.just moves the fetch into flatMap, so the memory lookup
        // runs on each subscription rather than at call time.
        return Single.just(productInfoCalculation)
            .flatMap { productInfo ->
                fetch(productInfo, week, isFutureWeek)
            }
    }

    override fun clear(): Completable =
        Completable.fromCallable {
            memoryDataSource.clear()
        }

    private fun fetch(
        productInfoCalculation: ProductInfoCalculation,
        week: String,
        isFutureWeek: Boolean
    ): Single<CalculationInfo> =
        synchronized(this) {
            // The lock covers only the choice between a cached value and building the remote
            // Single. The remote call and the store run later, when the Single is subscribed.
            memoryDataSource.get(productInfoCalculation)?.let {
                Single.just(it)
            } ?: remoteDataSource.fetch(week, productInfoCalculation, isFutureWeek)
                .observeOn(Schedulers.io())
                .doOnSuccess {
                    // Because of the observeOn above, this runs on an io thread.
                    cartAmountUpdated.update(cleanPrice(it.discountAmount))
                    memoryDataSource.set(productInfoCalculation, it)
                }
        }

    /**
     * Going through the float's string form turns 12.34f into exactly 12.34, and times 100 that is
     * 1234. toInt drops any fraction that is left.
     */
    private fun cleanPrice(price: Float): Int =
        BigDecimal(price.toString())
            .multiply(BigDecimal(100))
            .toInt()
}
