/*
 * Registers the price summary data layer in Hilt's singleton component so that consumers ask for
 * interfaces and generic mapper types and receive the concrete classes. Each abstract @Binds
 * method maps one implementation to the type its consumers inject, and Dagger generates the
 * wiring. The companion object supplies the API object by asking the injected Retrofit instance to
 * build it, because an interface with no implementation class cannot be bound with @Binds.
 */
package com.zendemex.core.pricesummary.di

import com.zendemex.core.pricesummary.data.CartOrderSummaryApi
import com.zendemex.core.pricesummary.data.DefaultPriceSummaryRemoteDataSource
import com.zendemex.core.pricesummary.data.DefaultPriceSummaryRepository
import com.zendemex.core.pricesummary.data.MemorySourceProvider
import com.zendemex.core.pricesummary.data.PriceSummaryMemoryDataSource
import com.zendemex.core.pricesummary.data.PriceSummaryRemoteDataSource
import com.zendemex.core.pricesummary.data.mapper.CalculationInfoMapper
import com.zendemex.core.pricesummary.data.mapper.ProductInfoCalculationRequestMapper
import com.zendemex.core.pricesummary.data.model.CalculationInfoRaw
import com.zendemex.core.pricesummary.data.model.ProductInfoCalculationRequestRaw
import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import com.zendemex.usecase.Mapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    internal abstract fun bindRepository(
        repository: DefaultPriceSummaryRepository
    ): PriceSummaryRepository

    @Binds
    internal abstract fun bindRemoteSource(
        repository: DefaultPriceSummaryRemoteDataSource
    ): PriceSummaryRemoteDataSource

    /**
     * Dagger matches generic type arguments exactly, so the memory source is injectable only as a
     * MemorySourceProvider of ProductInfoCalculation to CalculationInfo.
     */
    @Binds
    internal abstract fun bindMemorySource(
        repository: PriceSummaryMemoryDataSource
    ): MemorySourceProvider<ProductInfoCalculation, CalculationInfo>

    /**
     * A consumer must request a Mapper with exactly these two type arguments, in this order, to
     * receive this mapper.
     */
    @Binds
    internal abstract fun bindsProductInfoRequestMapper(
        mapper: ProductInfoCalculationRequestMapper
    ): Mapper<ProductInfoCalculation, ProductInfoCalculationRequestRaw>

    @Binds
    internal abstract fun bindsCalculationInfoMapper(
        mapper: CalculationInfoMapper
    ): Mapper<CalculationInfoRaw, CalculationInfo>

    companion object {

        // This provider has no scope annotation, so Dagger calls it again for each place the API
        // is injected.
        @Provides
        fun providesPriceApi(retrofit: Retrofit): CartOrderSummaryApi {
            return retrofit.create(CartOrderSummaryApi::class.java)
        }
    }
}
