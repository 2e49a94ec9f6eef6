/*
 * Serializable wrapper holding a list of SalesforceInboxMessage values under the key messages.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class InboxSalesforceRepositorySchema(
  val messages: List<SalesforceInboxMessage>,
)
