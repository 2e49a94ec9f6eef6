package com.zendemex.graphql.network.api

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation

/**
 * Runs GraphQL mutations against the backend's GraphQL endpoint.
 */
interface ApolloGraphQLClientMutationExecutor {
    suspend fun <D : Mutation.Data> execute(mutation: Mutation<D>): ApolloResponse<D>
}
