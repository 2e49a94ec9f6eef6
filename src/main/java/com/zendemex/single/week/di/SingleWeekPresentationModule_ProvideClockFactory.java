package com.zendemex.single.week.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.threeten.bp.Clock;

public final class SingleWeekPresentationModule_ProvideClockFactory implements Factory<Clock> {

  public static Clock provideClock(SingleWeekPresentationModule module) {
    // A null Clock from the module throws NullPointerException right here.
    return Preconditions.checkNotNullFromProvides(module.provideClock());
  }
}
