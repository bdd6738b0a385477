/*
 * Load result: either ready data of type T, or nothing loaded.
 */
package world.respect.lib.dataloadstate

sealed class DataLoadState<out T>

data class DataReadyState<T>(val data: T) : DataLoadState<T>()

object NoDataLoadedState : DataLoadState<Nothing>()
