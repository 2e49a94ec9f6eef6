package com.zendemex.androidapp.di.modules;

import com.zendemex.calendar.api.WeekIdValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarModule_ProvideWeekIdValidatorFactory implements Factory<WeekIdValidator> {
  @Override
  public WeekIdValidator get() {
    // The module is used through its INSTANCE, so this factory takes no constructor arguments.
    return provideWeekIdValidator(CalendarModule.INSTANCE);
  }

  public static WeekIdValidator provideWeekIdValidator(CalendarModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWeekIdValidator());
  }
}
