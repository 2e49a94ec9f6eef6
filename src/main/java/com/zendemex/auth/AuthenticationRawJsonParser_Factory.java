/*
 * Creates AuthenticationRawJsonParser instances around a Gson obtained from a provider. One create
 * overload accepts a javax.inject Provider and adapts it with Providers.asDaggerProvider, and the
 * other accepts a Dagger Provider. newInstance builds a parser from a Gson directly, and get()
 * combines the two.
 */
package com.zendemex.auth;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticationRawJsonParser_Factory implements Factory<AuthenticationRawJsonParser> {
  private final Provider<Gson> gsonProvider;

  public AuthenticationRawJsonParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthenticationRawJsonParser get() {
    // A new parser is constructed on every get().
    return newInstance(gsonProvider.get());
  }

  public static AuthenticationRawJsonParser_Factory create(
      javax.inject.Provider<Gson> gsonProvider) {
    return new AuthenticationRawJsonParser_Factory(Providers.asDaggerProvider(gsonProvider));
  }

  public static AuthenticationRawJsonParser_Factory create(Provider<Gson> gsonProvider) {
    return new AuthenticationRawJsonParser_Factory(gsonProvider);
  }

  public static AuthenticationRawJsonParser newInstance(Gson gson) {
    return new AuthenticationRawJsonParser(gson);
  }
}
