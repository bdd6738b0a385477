/*
 * Queued xAPI writes, each naming a resource, a method and an item id; getPending fetches up to
 * limit items and markSent takes their xrqItemId values.
 */
package world.respect.lib.xapi.remotewritequeue

interface XapiRemoteWriteQueue {
    suspend fun getPending(limit: Int): List<XapiRemoteWriteQueueItem>

    suspend fun markSent(xrqItemIds: List<Long>)
}

data class XapiRemoteWriteQueueItem(
    val xrqItemId: Long, val resource: Resource, val method: Method, val itemId: String,
) {
    enum class Resource { STATEMENTS, ACTIVITY_PROFILE }

    enum class Method { POST, PUT, DELETE }
}
