/*
 * Supplies HomeWeeksRequestRawMapper objects: get() and newInstance() build a new mapper with its
 * no-argument constructor on each call, while create() hands out one shared factory held in a
 * nested class.
 */
package com.zendemex.data.homeweeks.mapper;

import dagger.internal.Factory;

public final class HomeWeeksRequestRawMapper_Factory implements Factory<HomeWeeksRequestRawMapper> {
  @Override
  public HomeWeeksRequestRawMapper get() {
    return newInstance();
  }

  public static HomeWeeksRequestRawMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeWeeksRequestRawMapper newInstance() {
    return new HomeWeeksRequestRawMapper();
  }

  private static final class InstanceHolder {
    static final HomeWeeksRequestRawMapper_Factory INSTANCE = new HomeWeeksRequestRawMapper_Factory();
  }
}
