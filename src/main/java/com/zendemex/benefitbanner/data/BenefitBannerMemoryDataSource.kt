package com.zendemex.benefitbanner.data

import com.zendemex.storage.Result
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Observable

internal interface BenefitBannerMemoryDataSource {
  fun writeBenefitToutchpointsEnabled(identifier: String, isEnabled: Boolean)
  /**
   * Callers key entries by week and subscription id; an error result means no cached value.
   */
  fun readBenefitToutchpointsEnabled(identifier: String): Observable<Result<Boolean, Cache.EmptyCacheError>>
  fun clear()
}
