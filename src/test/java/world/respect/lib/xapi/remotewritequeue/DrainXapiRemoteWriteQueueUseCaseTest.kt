/*
 * Tests the queue drain use case with one in-memory fake that serves as resource, statements,
 * activity profile and queue at once. The fake logs each write and markSent call in order. The
 * expected log shows every item handled in queue order and marked sent on its own, even when there
 * is nothing to send.
 */
package world.respect.lib.xapi.remotewritequeue

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.uuid.Uuid
import kotlinx.coroutines.runBlocking
import world.respect.lib.dataloadstate.*
import world.respect.lib.xapi.remotewritequeue.XapiRemoteWriteQueueItem.Method.*
import world.respect.lib.xapi.remotewritequeue.XapiRemoteWriteQueueItem.Resource.*
import world.respect.lib.xapi.resources.*
import world.respect.lib.xapi.resources.XapiActivityProfileResource.*
import world.respect.lib.xapi.resources.local.XapiResourceLocal

private val statement = XapiStatement(Uuid.random())

private class InMemoryXapi(val items: List<XapiRemoteWriteQueueItem>) : XapiResourceLocal,
    XapiStatementsResource, XapiActivityProfileResource, XapiRemoteWriteQueue {
    val calls = mutableListOf<String>()
    // Both sub-resources return the fake itself, so every call lands in the same calls log.
    override val statements get() = this
    override val activityProfile get() = this

    // Filters the one known statement by id: a random id gives an empty result, not
    // NoDataLoadedState.
    override suspend fun get(params: XapiStatementsResource.GetStatementParams) =
        DataReadyState(
            XapiStatementResult(listOf(statement).filter { it.id == params.statementId }))

    override suspend fun post(statements: List<XapiStatement>) { calls += "post $statements" }

    // Only profile p has a stored document, "{}"; any other profile, such as gone, yields
    // NoDataLoadedState.
    override suspend fun get(params: SingleDocumentParams) =
        if (params.profileId == "p") DataReadyState("{}") else NoDataLoadedState

    override suspend fun post(params: SingleDocumentParams, document: String) {
        calls += "post $document"
    }

    override suspend fun put(params: SingleDocumentParams, document: String) {
        calls += "put $document"
    }

    override suspend fun delete(params: SingleDocumentParams) {
        calls += "delete ${params.profileId}"
    }

    // markSent never removes items, so each call returns the same first limit items.
    override suspend fun getPending(limit: Int) = items.take(limit)

    override suspend fun markSent(xrqItemIds: List<Long>) { calls += "mark $xrqItemIds" }
}

class DrainXapiRemoteWriteQueueUseCaseTest {
    @Test
    fun sendsEachQueuedWriteAsMadeAndMarksItSent() = runBlocking {
        val xapi = InMemoryXapi(listOf(
            XapiRemoteWriteQueueItem(1, STATEMENTS, POST, "${statement.id}"),
            XapiRemoteWriteQueueItem(2, STATEMENTS, POST, "${Uuid.random()}"),
            XapiRemoteWriteQueueItem(3, ACTIVITY_PROFILE, POST, "activityId=a&profileId=p"),
            XapiRemoteWriteQueueItem(4, ACTIVITY_PROFILE, PUT, "activityId=a&profileId=p"),
            XapiRemoteWriteQueueItem(5, ACTIVITY_PROFILE, DELETE, "activityId=a&profileId=gone"),
        ))
        DrainXapiRemoteWriteQueueUseCase(xapi, xapi, xapi)()
        // Item 2 finds no statement, so only mark [2] appears for it; item 5 is still deleted even
        // though profile gone has no document.
        assertEquals(listOf("post [$statement]", "mark [1]", "mark [2]", "post {}", "mark [3]",
            "put {}", "mark [4]", "delete gone", "mark [5]"), xapi.calls)
    }
}
