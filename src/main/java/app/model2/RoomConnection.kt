/*
 * Groups server, port, room id and token strings, with value equality over all four and a one-line
 * text dump. Unlike the other shown models, it has no map conversion.
 */
package app.model2

import java.util.Objects

class RoomConnection(
    var server: String? = null, var port: String? = null,
    var roomId: String? = null, var token: String? = null
) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is RoomConnection) return false

        return if (server == o.server) {
            if (port == o.port) {
                if (roomId == o.roomId) {
                    if (token == o.token) {
                        true
                    } else false
                } else false
            } else false
        } else false

    }

    override fun hashCode(): Int {
        // The hash covers the same four fields as equals, so equal connections give equal hash
        // codes.
        return Objects.hash(server, port, roomId, token)
    }

    override fun toString(): String {
        return "Server : " + server + ", Port : " + port + ", RoomId : " + roomId + ", Token : " + token + "\n"
    }
}
