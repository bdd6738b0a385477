/*
 * Statement types and the statements resource: get looks up statements by id and format and
 * returns a DataLoadState, while post takes a list.
 */
package world.respect.lib.xapi.resources

import kotlin.uuid.Uuid
import world.respect.lib.dataloadstate.DataLoadState

data class XapiStatement(val id: Uuid)

data class XapiStatementResult(val statements: List<XapiStatement>)

interface XapiStatementsResource {
    suspend fun get(params: GetStatementParams): DataLoadState<XapiStatementResult>

    suspend fun post(statements: List<XapiStatement>)

    data class GetStatementParams(val statementId: Uuid, val format: GetStatementFormatEnum)

    enum class GetStatementFormatEnum { EXACT }
}
