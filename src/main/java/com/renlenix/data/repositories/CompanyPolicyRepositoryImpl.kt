package com.renlenix.data.repositories

import api.SessionApi
import app.error.ErrorData
import app.messages.PolicyMessage
import app.policy.CompanyPolicyData
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import javax.inject.Inject

/**
 * Adapts getCompanyPolicy of api.callbackApi to SessionApi. A reply that is not a PolicyMessage
 * reaches the callback as null; a failure as CompanyPolicyData carrying only errorData.
 */
class CompanyPolicyRepositoryImpl @Inject constructor(private val api: ServiceApiClient) : SessionApi {

    override suspend fun getCompanyPolicy(callback: ResultCallback) {
        api.callbackApi.getCompanyPolicy(
            { response ->
                val policy = (response as? PolicyMessage)?.policy?.let { CompanyPolicyData().fromCompanyPolicy(it) }
                callback.onResult(policy)
            },
            { error -> callback.onResult(CompanyPolicyData(errorData = ErrorData().fromError(error))) }
        )
    }
}
