/*
 * Produces the AuthInterceptor by asking the AuthModule instance to build it from an access token
 * repository, a country provider, an endpoint helper and a build config provider. get() resolves
 * all four providers and forwards them with the module to the static method, which rejects a null
 * result. The repository and the country provider arrive wrapped in dagger Lazy, so the
 * interceptor receives handles rather than built objects.
 */
package com.zendemex.auth.di;

import com.zendemex.auth.api.domain.repository.AccessTokenRepository;
import com.zendemex.auth.interceptor.AuthInterceptor;
import com.zendemex.buildconfig.BuildConfigProvider;
import com.zendemex.country.api.CountryProvider;
import com.zendemex.endpoint.CurrentEndpointHelper;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final AuthModule module;

  // This is a provider of a Lazy: get() here yields the Lazy wrapper, and the repository itself is
  // only obtained when that wrapper's get() is called.
  private final Provider<Lazy<AccessTokenRepository>> accessTokenRepositoryProvider;

  private final Provider<Lazy<CountryProvider>> countryProvider;

  private final Provider<CurrentEndpointHelper> currentEndpointHelperProvider;

  private final Provider<BuildConfigProvider> buildConfigProvider;

  public AuthModule_ProvideAuthInterceptorFactory(AuthModule module,
      Provider<Lazy<AccessTokenRepository>> accessTokenRepositoryProvider,
      Provider<Lazy<CountryProvider>> countryProvider,
      Provider<CurrentEndpointHelper> currentEndpointHelperProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    this.module = module;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.countryProvider = countryProvider;
    this.currentEndpointHelperProvider = currentEndpointHelperProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthInterceptor(module, accessTokenRepositoryProvider.get(), countryProvider.get(), currentEndpointHelperProvider.get(), buildConfigProvider.get());
  }

  public static AuthInterceptor provideAuthInterceptor(AuthModule instance,
      Lazy<AccessTokenRepository> accessTokenRepository, Lazy<CountryProvider> countryProvider,
      CurrentEndpointHelper currentEndpointHelper, BuildConfigProvider buildConfigProvider) {
    // checkNotNullFromProvides throws NullPointerException if provideAuthInterceptor returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(accessTokenRepository, countryProvider, currentEndpointHelper, buildConfigProvider));
  }
}
