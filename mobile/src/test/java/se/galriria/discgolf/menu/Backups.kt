package se.galriria.discgolf.menu

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingClient
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.client.ServerModule
import se.galriria.discgolf.client.SyncService
import se.galriria.discgolf.client.model.User
import se.galriria.discgolf.db.room.AppDatabase
import se.galriria.discgolf.db.room.DatabaseModule
import se.galriria.discgolf.settings.Settings
import server.CourseServer
import shared.modules.app.payment.PaymentManager

/** The phone with the server stand-in, and the work manager's test driver in place of its scheduler. */
open class Backups {
    protected val app = ApplicationProvider.getApplicationContext<MobileApp>()
    protected val folder: File = Files.createTempDirectory("server").toFile()
    protected val server = CourseServer(folder).start().also { System.setProperty("server.url", it.url) }
    protected val service: SyncService = ServerModule.retrofit().create(SyncService::class.java)
    protected val settings = Settings(app)

    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
    }

    fun stop() {
        server.stop()
        BillingClient.clearPurchasesForTest()
    }

    /** Signs the phone in on the server as the account; the subscription that backups come with is bought when [paying]. */
    protected fun signIn(email: String, paying: Boolean): String {
        val user = runBlocking { service.login(User(email, "", "", "", "")) }.uuid
        settings.signIn(user)
        if (paying) BillingClient.recordPurchaseForTest(BillingClient.ProductType.SUBS, PaymentManager.SUBSCRIPTION)
        return user
    }

    /** Lets the sync that the phone asked for run, and waits for it to end. */
    protected fun runSync(): WorkInfo.State {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker.sync").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val state = WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state
            if (state.isFinished || state == WorkInfo.State.ENQUEUED && work.runAttemptCount > 0) return state
            Thread.sleep(20)
        }
        return WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state
    }

    /** Runs the work on the phone's own storage. */
    protected fun <T> stored(work: suspend (AppDatabase) -> T): T = DatabaseModule.appDatabase(app).let { db -> runBlocking { work(db) }.also { db.close() } }

    /** The user's items of a kind that the server keeps. */
    protected fun kept(user: String, kind: String): String = File(folder, "users/$user/$kind.json").takeIf(File::exists)?.readText().orEmpty()
}
