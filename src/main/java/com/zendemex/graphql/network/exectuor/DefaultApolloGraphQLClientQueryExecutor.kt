/*
 * Sends each GraphQL query through the injected ApolloClient and suspends until the response
 * arrives.
 */
package com.zendemex.graphql.network.exectuor

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Query
import com.zendemex.graphql.network.api.ApolloGraphQLClientQueryExecutor
import javax.inject.Inject

class DefaultApolloGraphQLClientQueryExecutor @Inject constructor(
    private val apolloClient: ApolloClient
) : ApolloGraphQLClientQueryExecutor {
    /**
     * A new call is built on each invocation. GraphQL errors come back in the response's errors
     * field.
     */
    override suspend fun <D : Query.Data> execute(query: Query<D>): ApolloResponse<D> =
        apolloClient.query(query).execute()
}
