/*
 * Sends each GraphQL mutation through the injected ApolloClient and suspends until the response
 * arrives.
 */
package com.zendemex.graphql.network.exectuor

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.zendemex.graphql.network.api.ApolloGraphQLClientMutationExecutor
import javax.inject.Inject

class DefaultApolloGraphQLClientMutationExecutor @Inject constructor(
    private val apolloClient: ApolloClient
) : ApolloGraphQLClientMutationExecutor {
    /**
     * GraphQL errors come back in the returned response's errors field, so callers read them
     * there.
     */
    override suspend fun <D : Mutation.Data> execute(mutation: Mutation<D>): ApolloResponse<D> =
        apolloClient.mutation(mutation).execute()
}
