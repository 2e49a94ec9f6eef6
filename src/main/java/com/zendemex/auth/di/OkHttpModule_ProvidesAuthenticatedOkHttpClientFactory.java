/*
 * Builds the authenticated OkHttpClient through the OkHttpModule instance from an Android Context,
 * a NewApiAuthenticator and a set of interceptors. get() resolves the three providers and
 * delegates to the static method, which forwards the values unchanged and rejects a null client.
 */
package com.zendemex.auth.di;

import android.content.Context;

import com.zendemex.auth.NewApiAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_ProvidesAuthenticatedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewApiAuthenticator> newApiAuthenticatorProvider;

  // Supplies the whole interceptor set as one value; which interceptors it holds is decided where
  // that set is provided, not here.
  private final Provider<Set<Interceptor>> setOfInterceptorProvider;

  public OkHttpModule_ProvidesAuthenticatedOkHttpClientFactory(OkHttpModule module,
      Provider<Context> contextProvider, Provider<NewApiAuthenticator> newApiAuthenticatorProvider,
      Provider<Set<Interceptor>> setOfInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.newApiAuthenticatorProvider = newApiAuthenticatorProvider;
    this.setOfInterceptorProvider = setOfInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() calls the module method again, and nothing here caches the returned client.
    return providesAuthenticatedOkHttpClient(module, contextProvider.get(), newApiAuthenticatorProvider.get(), setOfInterceptorProvider.get());
  }

  public static OkHttpClient providesAuthenticatedOkHttpClient(OkHttpModule instance,
      Context context, NewApiAuthenticator newApiAuthenticator,
      Set<Interceptor> setOfInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthenticatedOkHttpClient(context, newApiAuthenticator, setOfInterceptor));
  }
}
