/*
 * Creates an ApolloClient from an OkHttpClient and a CurrentEndpointHelper by delegating to
 * GraphQLNetworkModule.Companion.providesApolloClient. Unlike the MapperModule factories, it holds
 * no module instance, because the companion method is reached statically. get() resolves both
 * providers on each call, and the static helper throws if the companion returns null.
 */
package com.zendemex.graphql.network.di;

import com.apollographql.apollo3.ApolloClient;
import com.zendemex.endpoint.CurrentEndpointHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GraphQLNetworkModule_Companion_ProvidesApolloClientFactory implements Factory<ApolloClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CurrentEndpointHelper> currentEndpointHelperProvider;

  GraphQLNetworkModule_Companion_ProvidesApolloClientFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CurrentEndpointHelper> currentEndpointHelperProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.currentEndpointHelperProvider = currentEndpointHelperProvider;
  }

  @Override
  public ApolloClient get() {
    return providesApolloClient(okHttpClientProvider.get(), currentEndpointHelperProvider.get());
  }

  /**
   * This helper can be called directly with dependencies that are already built. The arguments are
   * not null-checked here; only the returned client is.
   */
  public static ApolloClient providesApolloClient(OkHttpClient okHttpClient,
      CurrentEndpointHelper currentEndpointHelper) {
    return Preconditions.checkNotNullFromProvides(GraphQLNetworkModule.Companion.providesApolloClient(okHttpClient, currentEndpointHelper));
  }
}
