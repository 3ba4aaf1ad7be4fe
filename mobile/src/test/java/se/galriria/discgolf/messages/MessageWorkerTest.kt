/*
 * Tests MessageWorker, which fetches messages from the server and posts each one not shown before
 * as a notification. A single CourseServer for the whole class serves messages.json from a
 * temporary folder. serve rewrites that file before each run, and run builds the worker with the
 * app's worker factory and calls doWork directly on the test thread, without WorkManager
 * scheduling it. titles reads the posted notifications back through the shadow
 * NotificationManager.
 */
package se.galriria.discgolf.messages

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.main.MainActivity
import server.CourseServer

@RunWith(RobolectricTestRunner::class)
class MessageWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MobileApp>()
    /**
     * The shadow records every notification posted, so tests read them back from it.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * For example, serve(1L to "Welcome") writes [{"id":1,"title":"Welcome","message":"About
     * Welcome"}].
     */
    private fun serve(vararg messages: Pair<Long, String>) = File(folder, "messages.json")
        .writeText(messages.joinToString(",", "[", "]") { (id, title) -> """{"id":$id,"title":"$title","message":"About $title"}""" })

    private fun run(): ListenableWorker.Result =
        runBlocking { TestListenableWorkerBuilder<MessageWorker>(app).setWorkerFactory(app.workerFactory).build().doWork() }

    /**
     * The title comes from the "android.title" extra, and a set makes the comparison ignore order.
     */
    private fun titles() = notifications.allNotifications.map { it.extras.getString("android.title") }.toSet()

    @Test
    fun startSchedulesTheDailyMessagesWhichShowAsNotifications() {
        // The unique work exists only because the app started, since this test enqueues nothing.
        val daily = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker.messages.task").get()
        assertEquals(1, daily.size)
        serve(1L to "Welcome", 2L to "New course map")
        assertEquals(ListenableWorker.Result.success(), run())
        assertEquals(setOf("Welcome", "New course map"), titles())
        val tap = shadowOf(notifications.allNotifications.first().contentIntent).savedIntent
        // Tapping a notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun aMessageIsShownOnceAndANewOneStill() {
        serve(1L to "Welcome")
        run()
        // Clearing the shown notifications leaves only what the second run posts. Message 1 was
        // remembered as shown, so only message 3 appears.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        serve(1L to "Welcome", 3L to "Tournament")
        run()
        assertEquals(setOf("Tournament"), titles())
    }

    @Test
    fun withNotificationsOffNothingIsMarkedShown() {
        serve(1L to "Welcome")
        // With notifications off, the run posts nothing and does not record Welcome as shown, so
        // it appears once they are turned back on.
        notifications.setNotificationsEnabled(false)
        run()
        assertTrue(notifications.allNotifications.isEmpty())
        notifications.setNotificationsEnabled(true)
        run()
        assertEquals(setOf("Welcome"), titles())
    }

    @Test
    fun withoutTheServerTheRunFails() {
        // Nothing listens on port 1 of the local host, so the fetch fails. finally restores the
        // address so later tests still reach the server.
        System.setProperty("server.url", "http://127.0.0.1:1/")
        try {
            assertEquals(ListenableWorker.Result.failure(), run())
        } finally {
            System.setProperty("server.url", server.url)
        }
    }

    companion object {
        /**
         * The folder and server are shared by all tests in the class: started once before them and
         * stopped after them.
         */
        private val folder: File = Files.createTempDirectory("messages").toFile()
        private val server = CourseServer(folder)

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            System.setProperty("server.url", server.url)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
