/*
 * Contract for streaming AddonsCarouselInfo for a week given by its string id.
 */
package com.zendemex.widgets.common.domain

import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselInfo
import io.reactivex.rxjava3.core.Observable

interface CarouselInfoProvider {
    fun provide(weekId: String, observeMenu: Boolean): Observable<AddonsCarouselInfo>
}
