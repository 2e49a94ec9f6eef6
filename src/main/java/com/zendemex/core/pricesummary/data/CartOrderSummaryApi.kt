package com.zendemex.core.pricesummary.data

import com.zendemex.core.pricesummary.data.model.CalculationInfoRaw
import com.zendemex.core.pricesummary.data.model.ProductInfoCalculationRequestRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface CartOrderSummaryApi {

    /**
     * Prices the order of [week]: box, add-ons, surcharges, shipping, the plan's vouchers and
     * benefits and the cash credits that pay for it. [futureWeek] is true for a week after the
     * first editable one.
     */
    @POST("api/prices/calculate")
    fun calculate(
        @Query("week") week: String,
        @Query("future-week") futureWeek: Boolean,
        @Body request: ProductInfoCalculationRequestRaw
    ): Single<CalculationInfoRaw>
}
