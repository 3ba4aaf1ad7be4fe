/*
 * Models an editor screen as loading, failed, or loaded to create or edit an item; Loaded lets
 * callers read item and uri from either loaded case.
 */
package se.galriria.discgolf.domain.model.screen

sealed class EditorState<out T>(open val uri: String?) {

    /**
     * Loading and Error pass a null uri and use Nothing, so through covariance they fit any
     * EditorState<T>.
     */
    data object Loading : EditorState<Nothing>(null)

    interface Loaded<out T> {
        val item: T
        val uri: String?
    }

    data class Edit<out T>(
        val storedItem: T,
        override val item: T,
        override val uri: String?
    ) : EditorState<T>(uri), Loaded<T>

    data class Create<out T>(
        override val item: T,
        override val uri: String?
    ) : EditorState<T>(uri), Loaded<T>

    data class Error(val t: Throwable) : EditorState<Nothing>(null)
}
