/*
 * Builds MenuRawListMapper instances, a new one per get() or newInstance() call; create() returns
 * a single factory kept in a nested class that is initialized on first use.
 */
package com.zendemex.data.homeweeks.mapper;

import dagger.internal.Factory;

public final class MenuRawListMapper_Factory implements Factory<MenuRawListMapper> {
  @Override
  public MenuRawListMapper get() {
    return newInstance();
  }

  public static MenuRawListMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MenuRawListMapper newInstance() {
    return new MenuRawListMapper();
  }

  private static final class InstanceHolder {
    static final MenuRawListMapper_Factory INSTANCE = new MenuRawListMapper_Factory();
  }
}
