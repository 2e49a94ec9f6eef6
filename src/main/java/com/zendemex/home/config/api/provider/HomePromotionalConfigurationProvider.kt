/*
 * Supplies home promotions asynchronously as an RxJava Single, which emits one value or an error.
 */
package com.zendemex.home.config.api.provider

import com.zendemex.home.config.api.model.HomePromotions
import io.reactivex.rxjava3.core.Single

interface HomePromotionalConfigurationProvider {
    fun getHomePromotions(): Single<HomePromotions>
}
