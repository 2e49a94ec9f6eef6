/*
 * Answers whether benefit touchpoints are on for a week and subscription by reading the in-memory
 * cache first and falling back to the remote experiment check on a miss. The remote answer is
 * written back under the same "weekId:subscriptionId" key, so later calls for that pair come from
 * memory until clear empties the namespace.
 */
package com.zendemex.benefitbanner.data

import com.zendemex.benefitbanner.domain.repository.BenefitTouchpointsRepository
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storage.Result
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class DefaultBenefitTouchpointsRepository(
  private val memoryDataSource: BenefitBannerMemoryDataSource,
  private val remoteExperimentDataSource: RemoteExperimentDataSource
) : BenefitTouchpointsRepository {

  override fun isFeatureEnabled(weekId: WeekId): Single<Boolean> {
    return synchronized(this) {
      memoryDataSource
        .readBenefitToutchpointsEnabled(identifier = "${weekId.id}:${weekId.subscriptionId}")
        .firstOrError()
        .map {
          // On a cache miss, the remote check runs and this map blocks until it answers; the
          // answer is cached for the week of the subscription.
          when (it) {
            is Result.Error -> fetch(weekId)
            is Result.Success -> it.value
          }
        }
    }
  }

  override fun clear(): Completable {
    return Completable.fromCallable { memoryDataSource.clear() }
  }

  /**
   * Blocks the calling thread until the remote Single answers; the cache write sits in
   * doOnSuccess, so a failed check caches nothing.
   */
  private fun fetch(weekId: WeekId): Boolean {
    return remoteExperimentDataSource
      .isEnabled(weekId)
      .doOnSuccess { memoryDataSource.writeBenefitToutchpointsEnabled("${weekId.id}:${weekId.subscriptionId}", it) }
      .blockingGet()
  }
}
