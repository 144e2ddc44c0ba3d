package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.Address

/** The places found for a searched address, or the error the server gave. */
data class GeoFromAddressData(
    val addresses: List<Address>?,
    val error: ErrorData? = null
)
