/*
 * One referral reward; its status and referee names are private, unreadable from outside.
 */
package com.zendemex.features.hellofriends.domain.model

data class Reward(
  val uuid: String,
  private val status: String,
  val value: Int,
  val refereeEmail: String,
  private val firstName: String,
  private val lastName: String
)
