package com.renlenix.data.modelData.finalEntities

/** Which way a call in the calls list went. */
enum class CallDirection {
    IncomingCall,
    OutgoingCall,
    MissedCall
}
