package com.zendemex.weekly.nav.bar.ui;

/**
 * Declares the single hook that injects a WeeklyNavDrawerFragment's fields.
 */
public interface WeeklyNavDrawerFragment_GeneratedInjector {
  void injectWeeklyNavDrawerFragment(WeeklyNavDrawerFragment weeklyNavDrawerFragment);
}
