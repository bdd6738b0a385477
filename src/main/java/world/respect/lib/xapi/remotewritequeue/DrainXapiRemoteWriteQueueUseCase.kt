/*
 * Pushes queued xAPI writes to the remote source by re-reading each item's current data from the
 * local source and replaying the queued operation. Statements are looked up by id and posted.
 * Activity profile documents are posted, put or deleted according to the queued method. Each item
 * is marked sent once its branch finishes, even when the local read found nothing, so a missing
 * local record drops the item from the queue.
 */
package world.respect.lib.xapi.remotewritequeue

import io.ktor.http.parseQueryString
import kotlin.uuid.Uuid
import world.respect.lib.dataloadstate.ext.dataOrNull
import world.respect.lib.xapi.resources.XapiActivityProfileResource
import world.respect.lib.xapi.resources.XapiResource
import world.respect.lib.xapi.resources.XapiStatementsResource
import world.respect.lib.xapi.resources.local.XapiResourceLocal

class DrainXapiRemoteWriteQueueUseCase(
    private val xapiRemoteWriteQueue: XapiRemoteWriteQueue,
    private val remoteDataSource: XapiResource,
    private val localDataSource: XapiResourceLocal,
) {

    suspend operator fun invoke() {
        // Only one batch of up to DEFAULT_BATCH_SIZE items is handled per call, so items beyond it
        // wait for a later invoke.
        val pendingItems = xapiRemoteWriteQueue.getPending(DEFAULT_BATCH_SIZE)
        pendingItems.forEach { queueItem ->
            when (queueItem.resource) {
                XapiRemoteWriteQueueItem.Resource.STATEMENTS -> {
                    // local dataSource.get
                    val statement = localDataSource.statements.get(
                        params = XapiStatementsResource.GetStatementParams(
                            statementId = Uuid.parse(queueItem.itemId),
                            format = XapiStatementsResource.GetStatementFormatEnum.EXACT,
                        )
                    ).dataOrNull()?.statements?.firstOrNull()

                    if(statement != null)
                        remoteDataSource.statements.post(listOf(statement))

                    xapiRemoteWriteQueue.markSent(listOf(queueItem.xrqItemId))
                }

                XapiRemoteWriteQueueItem.Resource.ACTIVITY_PROFILE -> {
                    // local dataSource.get
                    val resourceParams = XapiActivityProfileResource.SingleDocumentParams
                        .fromParams(parseQueryString(queueItem.itemId))
                    val profileDocument = localDataSource.activityProfile.get(resourceParams)
                        .dataOrNull()

                    when(queueItem.method) {
                        XapiRemoteWriteQueueItem.Method.POST -> {
                            if(profileDocument != null)
                                remoteDataSource.activityProfile.post(resourceParams, profileDocument)
                        }

                        XapiRemoteWriteQueueItem.Method.PUT -> {
                            if(profileDocument != null)
                                remoteDataSource.activityProfile.put(resourceParams, profileDocument)
                        }

                        // DELETE needs no local document, so it runs whatever the local read
                        // returned.
                        XapiRemoteWriteQueueItem.Method.DELETE -> {
                            remoteDataSource.activityProfile.delete(resourceParams)
                        }
                    }

                    xapiRemoteWriteQueue.markSent(listOf(queueItem.xrqItemId))
                }
            }

        }
    }

    companion object {
        const val DEFAULT_BATCH_SIZE = 10
    }
}
