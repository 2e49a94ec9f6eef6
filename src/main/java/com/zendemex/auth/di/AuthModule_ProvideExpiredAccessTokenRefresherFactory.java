/*
 * Builds an AccessTokenRefresher through the AuthModule instance from a lazily obtained access
 * token repository, a BaseAuthProvider and two TokenRefreshStrategy values. get() resolves the
 * four providers in constructor order and passes them to the static method, which forwards them
 * unchanged and rejects a null result.
 */
package com.zendemex.auth.di;

import com.zendemex.auth.BaseAuthProvider;
import com.zendemex.auth.TokenRefreshStrategy;
import com.zendemex.auth.api.AccessTokenRefresher;
import com.zendemex.auth.api.domain.repository.AccessTokenRepository;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthModule_ProvideExpiredAccessTokenRefresherFactory implements Factory<AccessTokenRefresher> {
  private final AuthModule module;

  private final Provider<Lazy<AccessTokenRepository>> accessTokenRepositoryProvider;

  private final Provider<BaseAuthProvider> baseAuthProvider;

  // Both strategy providers share the type TokenRefreshStrategy, so only their position tells them
  // apart. The third dependency becomes refreshStrategy and the fourth becomes
  // fallbackRefreshStrategy, and swapping them at a call site still compiles.
  private final Provider<TokenRefreshStrategy> refreshStrategyProvider;

  private final Provider<TokenRefreshStrategy> fallbackRefreshStrategyProvider;

  public AuthModule_ProvideExpiredAccessTokenRefresherFactory(AuthModule module,
      Provider<Lazy<AccessTokenRepository>> accessTokenRepositoryProvider,
      Provider<BaseAuthProvider> baseAuthProvider,
      Provider<TokenRefreshStrategy> refreshStrategyProvider,
      Provider<TokenRefreshStrategy> fallbackRefreshStrategyProvider) {
    this.module = module;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.baseAuthProvider = baseAuthProvider;
    this.refreshStrategyProvider = refreshStrategyProvider;
    this.fallbackRefreshStrategyProvider = fallbackRefreshStrategyProvider;
  }

  @Override
  public AccessTokenRefresher get() {
    // For the repository only the Lazy wrapper is fetched; the other three dependencies are
    // resolved now.
    return provideExpiredAccessTokenRefresher(module, accessTokenRepositoryProvider.get(), baseAuthProvider.get(), refreshStrategyProvider.get(), fallbackRefreshStrategyProvider.get());
  }

  public static AccessTokenRefresher provideExpiredAccessTokenRefresher(AuthModule instance,
      Lazy<AccessTokenRepository> accessTokenRepository, BaseAuthProvider baseAuthProvider,
      TokenRefreshStrategy refreshStrategy, TokenRefreshStrategy fallbackRefreshStrategy) {
    return Preconditions.checkNotNullFromProvides(instance.provideExpiredAccessTokenRefresher(accessTokenRepository, baseAuthProvider, refreshStrategy, fallbackRefreshStrategy));
  }
}
