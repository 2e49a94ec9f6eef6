package com.zendemex.store.react.ui;

import com.zendemex.react.api.ReactNavigationHandler;
import com.zendemex.react.api.ReactViewLoader;

import dagger.MembersInjector;

/**
 * Assigns directly, so viewLoader and navigationManager must stay non-private fields of
 * ReactStoreFragment.
 */
public final class ReactStoreFragment_MembersInjector implements MembersInjector<ReactStoreFragment> {

  public static void injectViewLoader(ReactStoreFragment instance, ReactViewLoader viewLoader) {
    instance.viewLoader = viewLoader;
  }

  public static void injectNavigationManager(ReactStoreFragment instance,
      ReactNavigationHandler navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
