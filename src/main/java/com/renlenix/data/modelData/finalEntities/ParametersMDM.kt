/*
 * Immutable set of seven strings: company, token, two servers, user name and email.
 */
package com.renlenix.data.modelData.finalEntities

data class ParametersMDM(
	val companyID: String,
	val emmToken: String,
	val mainServer: String,
	val backupServer: String,
	val firstName: String,
	val lastName: String,
	val email: String
)
