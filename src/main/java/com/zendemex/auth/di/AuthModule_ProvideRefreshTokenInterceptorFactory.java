/*
 * Supplies the RefreshTokenInterceptor by calling the AuthModule instance's provide method with an
 * access token repository, the user session state, an AccessTokenRefresher and a
 * TokenRefreshStrategy. The factory stores one provider per input. get() resolves them in
 * constructor order and hands them to the static method, which can also be called directly and
 * rejects a null result.
 */
package com.zendemex.auth.di;

import com.zendemex.auth.TokenRefreshStrategy;
import com.zendemex.auth.api.AccessTokenRefresher;
import com.zendemex.auth.api.domain.model.UserSessionState;
import com.zendemex.auth.api.domain.repository.AccessTokenRepository;
import com.zendemex.auth.interceptor.RefreshTokenInterceptor;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthModule_ProvideRefreshTokenInterceptorFactory implements Factory<RefreshTokenInterceptor> {
  private final AuthModule module;

  private final Provider<Lazy<AccessTokenRepository>> accessTokenRepositoryProvider;

  // The session state is wrapped in Lazy, so get() obtains only the handle, and the state object
  // is obtained when the interceptor first asks for it.
  private final Provider<Lazy<UserSessionState>> userSessionStateProvider;

  // Unlike the two Lazy inputs, the refresher is resolved eagerly on each get().
  private final Provider<AccessTokenRefresher> accessTokenRefresherProvider;

  private final Provider<TokenRefreshStrategy> tokenRefreshStrategyProvider;

  public AuthModule_ProvideRefreshTokenInterceptorFactory(AuthModule module,
      Provider<Lazy<AccessTokenRepository>> accessTokenRepositoryProvider,
      Provider<Lazy<UserSessionState>> userSessionStateProvider,
      Provider<AccessTokenRefresher> accessTokenRefresherProvider,
      Provider<TokenRefreshStrategy> tokenRefreshStrategyProvider) {
    this.module = module;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.userSessionStateProvider = userSessionStateProvider;
    this.accessTokenRefresherProvider = accessTokenRefresherProvider;
    this.tokenRefreshStrategyProvider = tokenRefreshStrategyProvider;
  }

  @Override
  public RefreshTokenInterceptor get() {
    return provideRefreshTokenInterceptor(module, accessTokenRepositoryProvider.get(), userSessionStateProvider.get(), accessTokenRefresherProvider.get(), tokenRefreshStrategyProvider.get());
  }

  public static RefreshTokenInterceptor provideRefreshTokenInterceptor(AuthModule instance,
      Lazy<AccessTokenRepository> accessTokenRepository, Lazy<UserSessionState> userSessionState,
      AccessTokenRefresher accessTokenRefresher, TokenRefreshStrategy tokenRefreshStrategy) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenInterceptor(accessTokenRepository, userSessionState, accessTokenRefresher, tokenRefreshStrategy));
  }
}
