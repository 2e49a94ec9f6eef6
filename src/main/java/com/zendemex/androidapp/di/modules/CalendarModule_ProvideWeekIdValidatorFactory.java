package com.zendemex.androidapp.di.modules;

import com.zendemex.calendar.api.WeekIdValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarModule_ProvideWeekIdValidatorFactory implements Factory<WeekIdValidator> {
  private final CalendarModule module;

  public CalendarModule_ProvideWeekIdValidatorFactory(CalendarModule module) {
    this.module = module;
  }

  @Override
  public WeekIdValidator get() {
    // The module is a class, so this factory calls the method on the module instance it is given.
    return provideWeekIdValidator(module);
  }

  public static WeekIdValidator provideWeekIdValidator(CalendarModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWeekIdValidator());
  }
}
