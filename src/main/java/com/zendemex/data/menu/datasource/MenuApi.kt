package com.zendemex.data.menu.datasource

import com.zendemex.data.menu.datasource.model.MenuRaw
import com.zendemex.data.menu.datasource.model.SaveSelectionResponseRaw
import com.zendemex.data.menu.datasource.model.SelectionRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MenuApi {

    /**
     * The menu of [week] for the subscription's box (product [sku], [servings] people), sorted for
     * the [preference].
     */
    @GET("api/menus/{week}")
    fun getMenu(
        @Path("week") week: String,
        @Query("subscription") subscriptionId: String,
        @Query("product") sku: String,
        @Query("servings") servings: Int,
        @Query("preference") preference: String,
        @Query("postcode") postcode: String,
        @Query("delivery-option") deliveryOption: String
    ): Single<MenuRaw>

    /** Saves the week's selection; the next menu read holds it. */
    @PUT("api/menus/{week}/selection")
    fun saveSelection(
        @Path("week") week: String,
        @Query("subscription") subscriptionId: String,
        @Body selection: SelectionRaw
    ): Single<SaveSelectionResponseRaw>
}
