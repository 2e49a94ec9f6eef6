package com.zendemex.benefitbanner.data

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * Interface for data source responsible for checking
 * whether the user is eligible for the Benefit Banner experiment
 */
internal interface RemoteExperimentDataSource {

  /**
   * Checks if the user is eligible for the Benefit Banner experiment
   * @param weekId the [WeekId] to check eligibility for
   * @return [Single] with`true` if the user is eligible, `false` otherwise
   */
  fun isEnabled(weekId: WeekId): Single<Boolean>
}
