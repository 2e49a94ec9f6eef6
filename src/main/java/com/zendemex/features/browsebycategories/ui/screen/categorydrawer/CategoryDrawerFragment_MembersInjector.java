/*
 * Injects four collaborators into a CategoryDrawerFragment by writing its fields: a reducer, a
 * middleware delegate, an analytics action listener and a store load tracer. The providers are
 * captured by the constructor or create() but resolved only when injectMembers runs, so each
 * injection asks every provider for a value again. The static inject methods assign single fields
 * directly and are also what injectMembers uses.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer;

import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer;
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener;
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.middleware.CategoryDrawerMiddlewareDelegate;
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.reducer.CategoryDrawerReducer;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CategoryDrawerFragment_MembersInjector implements MembersInjector<CategoryDrawerFragment> {
  private final Provider<CategoryDrawerReducer> reducerProvider;

  private final Provider<CategoryDrawerMiddlewareDelegate> middlewareDelegateProvider;

  private final Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider;

  private final Provider<StoreLoadTracer> storeLoadTracerProvider;

  public CategoryDrawerFragment_MembersInjector(Provider<CategoryDrawerReducer> reducerProvider,
      Provider<CategoryDrawerMiddlewareDelegate> middlewareDelegateProvider,
      Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider,
      Provider<StoreLoadTracer> storeLoadTracerProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
    this.sharedAnalyticsActionListenerProvider = sharedAnalyticsActionListenerProvider;
    this.storeLoadTracerProvider = storeLoadTracerProvider;
  }

  /**
   * Same as the constructor; each Provider has a different type argument, so swapped arguments
   * fail to compile.
   */
  public static MembersInjector<CategoryDrawerFragment> create(
      Provider<CategoryDrawerReducer> reducerProvider,
      Provider<CategoryDrawerMiddlewareDelegate> middlewareDelegateProvider,
      Provider<SharedAnalyticsActionListener> sharedAnalyticsActionListenerProvider,
      Provider<StoreLoadTracer> storeLoadTracerProvider) {
    return new CategoryDrawerFragment_MembersInjector(reducerProvider, middlewareDelegateProvider, sharedAnalyticsActionListenerProvider, storeLoadTracerProvider);
  }

  /**
   * Calls get() on each provider once, in the order reducer, middleware delegate, analytics
   * listener, tracer; if a provider throws, the fields after it stay as they were. Calling this
   * again on the same fragment overwrites all four fields.
   */
  @Override
  public void injectMembers(CategoryDrawerFragment instance) {
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
    injectSharedAnalyticsActionListener(instance, sharedAnalyticsActionListenerProvider.get());
    injectStoreLoadTracer(instance, storeLoadTracerProvider.get());
  }

  /**
   * Writes the field directly, so CategoryDrawerFragment.reducer must not be private; the same
   * holds for the other three fields set below.
   */
  public static void injectReducer(CategoryDrawerFragment instance, CategoryDrawerReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(CategoryDrawerFragment instance,
      CategoryDrawerMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  public static void injectSharedAnalyticsActionListener(CategoryDrawerFragment instance,
      SharedAnalyticsActionListener sharedAnalyticsActionListener) {
    instance.sharedAnalyticsActionListener = sharedAnalyticsActionListener;
  }

  public static void injectStoreLoadTracer(CategoryDrawerFragment instance,
      StoreLoadTracer storeLoadTracer) {
    instance.storeLoadTracer = storeLoadTracer;
  }
}
