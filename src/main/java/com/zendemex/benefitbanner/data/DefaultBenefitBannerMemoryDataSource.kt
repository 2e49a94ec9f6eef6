/*
 * Stores and reads per-identifier boolean flags inside one namespace of a shared cache, so
 * clearing that namespace drops every flag written here without touching other cache entries.
 */
package com.zendemex.benefitbanner.data

import com.zendemex.storage.Result
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Observable

internal class DefaultBenefitBannerMemoryDataSource(
  private val cache: Cache
) : BenefitBannerMemoryDataSource {

  override fun writeBenefitToutchpointsEnabled(identifier: String, isEnabled: Boolean) {
    cache.put(identifier, isEnabled, BENEFIT_BANNER_NAMESPACE)
  }

  override fun readBenefitToutchpointsEnabled(identifier: String): Observable<Result<Boolean, Cache.EmptyCacheError>> {
    return cache.getItem(identifier, BENEFIT_BANNER_NAMESPACE)
  }

  override fun clear() {
    cache.clearNamespace(BENEFIT_BANNER_NAMESPACE)
  }

  private companion object {
    /**
     * Every read, write and clear in this class uses this namespace.
     */
    private const val BENEFIT_BANNER_NAMESPACE = "ns:customer_wallet_benefit_banner"
  }
}
