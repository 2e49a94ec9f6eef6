/*
 * Produces the set of OkHttp interceptors from an AuthInterceptor and a RefreshTokenInterceptor
 * through the OkHttpModule instance. get() resolves both interceptors and passes them with the
 * module to the static method. That method returns the module's set and throws
 * NullPointerException if the set is null.
 */
package com.zendemex.auth.di;

import com.zendemex.auth.interceptor.AuthInterceptor;
import com.zendemex.auth.interceptor.RefreshTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_ProvideInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final OkHttpModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<RefreshTokenInterceptor> refreshTokenInterceptorProvider;

  public OkHttpModule_ProvideInterceptorsFactory(OkHttpModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<RefreshTokenInterceptor> refreshTokenInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.refreshTokenInterceptorProvider = refreshTokenInterceptorProvider;
  }

  @Override
  public Set<Interceptor> get() {
    // The set's contents and iteration order come from the module method; this factory only
    // supplies the two interceptors in argument order.
    return provideInterceptors(module, authInterceptorProvider.get(), refreshTokenInterceptorProvider.get());
  }

  public static Set<Interceptor> provideInterceptors(OkHttpModule instance,
      AuthInterceptor authInterceptor, RefreshTokenInterceptor refreshTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptors(authInterceptor, refreshTokenInterceptor));
  }
}
