/*
 * Sets the reducer and middleware delegate fields of a HelloFriendsFAQDetailsActivity from two
 * providers. injectMembers resolves each provider once and assigns the reducer before the
 * middleware delegate. The static methods each assign one field, for callers that already hold the
 * values. Direct field assignment requires both fields to be visible from this package.
 */
package com.zendemex.features.hellofriendsfaqdetails;

import com.zendemex.features.hellofriendsfaqdetails.ui.HelloFriendsFAQDetailsReducer;
import com.zendemex.features.hellofriendsfaqdetails.ui.middleware.HelloFriendsFAQDetailsMiddlewareDelegate;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HelloFriendsFAQDetailsActivity_MembersInjector implements MembersInjector<HelloFriendsFAQDetailsActivity> {
  private final Provider<HelloFriendsFAQDetailsReducer> reducerProvider;

  private final Provider<HelloFriendsFAQDetailsMiddlewareDelegate> middlewareDelegateProvider;

  public HelloFriendsFAQDetailsActivity_MembersInjector(
      Provider<HelloFriendsFAQDetailsReducer> reducerProvider,
      Provider<HelloFriendsFAQDetailsMiddlewareDelegate> middlewareDelegateProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
  }

  @Override
  public void injectMembers(HelloFriendsFAQDetailsActivity instance) {
    // No null check happens here, so whatever a provider returns is stored on the activity as it
    // is.
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
  }
  public static void injectReducer(HelloFriendsFAQDetailsActivity instance,
      HelloFriendsFAQDetailsReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(HelloFriendsFAQDetailsActivity instance,
      HelloFriendsFAQDetailsMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }
}
