/*
 * Dagger Hilt module in the singleton component that wires GraphQL networking. It binds the
 * default query and mutation executors and the Firebase metric wrapper to their interfaces. It
 * provides a named OkHttpClient built from the shared client plus two interceptors, and then
 * builds the ApolloClient on that named client. The qualifier keeps the GraphQL client apart from
 * the unqualified OkHttpClient it starts from.
 */
package com.zendemex.graphql.network.di

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.graphql.network.api.ApolloGraphQLClientMutationExecutor
import com.zendemex.graphql.network.api.ApolloGraphQLClientQueryExecutor
import com.zendemex.graphql.network.exectuor.DefaultApolloGraphQLClientMutationExecutor
import com.zendemex.graphql.network.exectuor.DefaultApolloGraphQLClientQueryExecutor
import com.zendemex.graphql.network.interceptor.ClientVersionInterceptor
import com.zendemex.graphql.network.interceptor.performance.DefaultFirebaseHttpMetricWrapper
import com.zendemex.graphql.network.interceptor.performance.FirebaseHttpMetricWrapper
import com.zendemex.graphql.network.interceptor.performance.GraphQLRequestPerformanceInterceptor
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
abstract class GraphQLNetworkModule {

    @Binds
    abstract fun bindsApolloGraphQLClientQueryExecutor(
        graphQLClient: DefaultApolloGraphQLClientQueryExecutor
    ): ApolloGraphQLClientQueryExecutor

    @Binds
    abstract fun bindsApolloGraphQLClientMutationExecutor(
        graphQLClient: DefaultApolloGraphQLClientMutationExecutor
    ): ApolloGraphQLClientMutationExecutor

    @Binds
    abstract fun bindsFirebaseHttpMetricWrapper(
        provider: DefaultFirebaseHttpMetricWrapper
    ): FirebaseHttpMetricWrapper

    companion object {
        /**
         * The provider and the ApolloClient parameter must use this same qualifier, or Dagger
         * would inject the unqualified base client instead.
         */
        private const val GRAPHQL_HTTP_CLIENT = "graphqlHttpClient"


        @Provides
        @Named(GRAPHQL_HTTP_CLIENT)
        fun providesGraphQLHttp(
            client: OkHttpClient,
            performanceInterceptor: GraphQLRequestPerformanceInterceptor,
            clientVersionInterceptor: ClientVersionInterceptor
        ): OkHttpClient {
            // newBuilder keeps the base client's configuration. The version interceptor is added
            // before the performance interceptor, so it runs first on each request.
            return client.newBuilder()
                .addInterceptor(clientVersionInterceptor)
                .addInterceptor(performanceInterceptor)
                .build()
        }

        @Provides
        fun providesApolloClient(@Named(GRAPHQL_HTTP_CLIENT) client: OkHttpClient, currentEndpointHelper: CurrentEndpointHelper): ApolloClient {
            // With no scope annotation, Dagger builds a new ApolloClient on each injection, and
            // each one reads the endpoint selected at that moment.
            val currentSelectedEndpoint = currentEndpointHelper.currentSelectedEndpoint
            // The path is appended to endpointApiV2 with no separator added between them.
            return ApolloClient.Builder().serverUrl(currentSelectedEndpoint.endpointApiV2 + "api/food/graphql")
                .okHttpClient(client)
                .build()
        }
    }
}
