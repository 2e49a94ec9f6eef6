/*
 * Supplies an org.threeten.bp Clock by delegating to provideClock on the held
 * SingleWeekPresentationModule; it needs no other inputs, and a null clock from the module raises
 * NullPointerException instead of being returned.
 */
package com.zendemex.single.week.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.threeten.bp.Clock;

public final class SingleWeekPresentationModule_ProvideClockFactory implements Factory<Clock> {
  private final SingleWeekPresentationModule module;

  public SingleWeekPresentationModule_ProvideClockFactory(SingleWeekPresentationModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static Clock provideClock(SingleWeekPresentationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideClock());
  }
}
