/*
 * Logs any throwable and returns true, so onErrorComplete swallows every tracking error.
 */
package com.zendemex.benefitbanner.domain.analytics

import io.reactivex.rxjava3.functions.Predicate
import timber.log.Timber

internal object TrackingErrorPredicate : Predicate<Throwable> {
  override fun test(throwable: Throwable): Boolean {
    Timber.e(throwable)
    return true
  }
}
