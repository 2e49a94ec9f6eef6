package com.zendemex.features.seasonalbox.data

import com.zendemex.features.seasonalbox.data.model.SeasonalBoxRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The seasonal box backend: the seasonal box a voucher opens, or the one of a seasonal product family, with the
 * products on sale in it.
 */
interface SeasonalBoxApi {

    @GET("api/seasonal-box/vouchers/{code}")
    fun getSeasonalBox(@Path("code") voucherCode: String): Single<SeasonalBoxRaw>

    @GET("api/seasonal-box/boxes/{handle}")
    fun getSeasonalBoxOfFamily(@Path("handle") productFamilyHandle: String): Single<SeasonalBoxRaw>
}
