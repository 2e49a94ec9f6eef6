package com.zendemex.features.hellofriendsfaqdetails;

import com.zendemex.features.hellofriendsfaqdetails.ui.HelloFriendsFAQDetailsReducer;
import com.zendemex.features.hellofriendsfaqdetails.ui.middleware.HelloFriendsFAQDetailsMiddlewareDelegate;

import dagger.MembersInjector;

/**
 * Static setters assign the reducer and middleware delegate directly to the activity's fields.
 * Arguments are stored unchanged and are not null-checked.
 */
public final class HelloFriendsFAQDetailsActivity_MembersInjector implements MembersInjector<HelloFriendsFAQDetailsActivity> {
  public static void injectReducer(HelloFriendsFAQDetailsActivity instance,
      HelloFriendsFAQDetailsReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(HelloFriendsFAQDetailsActivity instance,
      HelloFriendsFAQDetailsMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }
}
