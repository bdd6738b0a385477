/*
 * Get, post, put and delete of one activity profile document, addressed by activity id and profile
 * id; get returns DataLoadState rather than a bare string.
 */
package world.respect.lib.xapi.resources

import io.ktor.http.Parameters
import world.respect.lib.dataloadstate.DataLoadState

interface XapiActivityProfileResource {
    suspend fun get(params: SingleDocumentParams): DataLoadState<String>

    suspend fun post(params: SingleDocumentParams, document: String)

    suspend fun put(params: SingleDocumentParams, document: String)

    suspend fun delete(params: SingleDocumentParams)

    data class SingleDocumentParams(val activityId: String, val profileId: String) {
        companion object {
            /**
             * Both keys must be present; a missing one throws NullPointerException.
             */
            fun fromParams(params: Parameters) =
                SingleDocumentParams(params["activityId"]!!, params["profileId"]!!)
        }
    }
}
