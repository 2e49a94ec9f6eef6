package com.zendemex.graphql.network.api

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Query

/**
 * Runs GraphQL queries against the backend's GraphQL endpoint.
 */
interface ApolloGraphQLClientQueryExecutor {
    suspend fun <D : Query.Data> execute(query: Query<D>): ApolloResponse<D>
}
