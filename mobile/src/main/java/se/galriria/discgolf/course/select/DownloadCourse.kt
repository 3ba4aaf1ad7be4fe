package se.galriria.discgolf.course.select

import se.galriria.dialogs.LoadingDialogs
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.util.ViewUtils
import timber.log.Timber

/**
 * Downloads the server's course onto the phone for the map screen, whose loading dialog shows
 * meanwhile; hands the stored course on, or says that the download failed.
 */
suspend fun downloadCourse(fragment: SelectCourseFromMap, entity: ServerCourseEntity, onDownloaded: (Course) -> Unit) {
    try {
        val course = fragment.preferences.downloadCourse(entity.serverId)
        LoadingDialogs.hide(fragment)
        onDownloaded(course)
    } catch (e: Exception) {
        Timber.e(e, "Failed to download course")
        LoadingDialogs.hide(fragment)
        ViewUtils.showToast(fragment.requireContext(), R.string.error_failed_to_download_course_data)
    }
}
