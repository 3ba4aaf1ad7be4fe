package se.galriria.discgolf.course

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.Date
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.client.ServerModule
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.db.room.DatabaseModule
import se.galriria.discgolf.main.MainActivity
import se.galriria.discgolf.model.Course
import server.CourseServer

/** Runs the phone's course screens with the phone's own storage and the course server stand-in. */
open class CourseScreens {
    protected val app = ApplicationProvider.getApplicationContext<MobileApp>()
    /**
     * A fresh temp folder for each instance keeps each test's server data apart.
     */
    private val folder: File = Files.createTempDirectory("courses").toFile()
    protected val server = CourseServer(folder).start()

    init {
        // This is set in init, before any launch, so anything reading server.url later sees this
        // server.
        System.setProperty("server.url", server.url)
        app.getSharedPreferences("settings", 0).edit().putInt("country", 205).commit()
    }

    fun stop() {
        server.stop()
        folder.deleteRecursively()
    }

    protected fun store(vararg courses: Course): List<Course> {
        // Each helper opens its own database and closes it once its work is done.
        val database = DatabaseModule.appDatabase(app)
        return runBlocking { courses.map { CourseRepository(database.courseDao()).save(it) } }.also { database.close() }
    }

    /** Puts the course on the server and on the phone, then a newer version of it on the server. */
    protected fun newerOnServer(course: Course, change: (Course) -> Course): Pair<Course, Course> {
        val service = ServerModule.courseService(ServerModule.retrofit())
        val first = runBlocking { service.saveCourse(course) }
        // The phone's copy is dated 60 000 ms before the server's, so the server's version counts
        // as newer. The changed version is then saved on the server.
        val local = store(first.copy(updated = Date(first.updated.time - 60_000))).single()
        return local to runBlocking { service.saveCourse(change(first)) }
    }

    protected fun storedCourses(): List<Course> {
        val database = DatabaseModule.appDatabase(app)
        return runBlocking { CourseRepository(database.courseDao()).loadCourses() }.also { database.close() }
    }

    /** Starts the app past its splash screen, at home; the screens of other areas that aren't built stand empty. */
    protected fun launch(): ActivityScenario<MainActivity> {
        app.getSharedPreferences("privacy.prefs", 0).edit().putBoolean("privacy.accepted", true).commit()
        return ActivityScenario.launch(MainActivity::class.java).also { scenario ->
            scenario.onActivity {
                // Any class the factory can't instantiate becomes a plain empty Fragment instead
                // of failing the launch.
                it.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                        runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
                }
            }
            idle()
        }
    }

    /** Home's start game, to the course list. */
    protected fun selectCourse() = launch().also { scenario ->
        scenario.onActivity { it.findViewById<View>(R.id.startGame)!!.performClick() }
        idle()
    }

    /**
     * Each round advances the main looper 100 ms and sleeps 10 ms for work on other threads. The
     * default 20 rounds give 2 s of looper time.
     */
    protected fun idle(rounds: Int = 20) = repeat(rounds) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    protected fun eventually(check: () -> Unit) {
        repeat(100) {
            // It makes up to 100 tries with one idle round between them, and failures are
            // swallowed until then.
            if (runCatching(check).isSuccess) return
            idle(1)
        }
        // This last call runs outside runCatching, so a check that still fails throws its own
        // assertion error.
        check()
    }

    protected fun ActivityScenario<MainActivity>.navController(): NavController {
        lateinit var controller: NavController
        // onActivity runs on the main thread, so the controller is handed out through a lateinit
        // local.
        onActivity { controller = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController }
        return controller
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <F : Fragment> ActivityScenario<MainActivity>.screen(): F {
        lateinit var screen: F
        onActivity {
            // The current screen is the nav host's primary navigation fragment. A wrong F fails
            // with a cast error at the caller.
            screen = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as F
        }
        return screen
    }
}

/** What the maps stand-in holds. */
@Suppress("UNCHECKED_CAST")
fun GoogleMap.markers() = GoogleMap::class.java.getDeclaredField("markers").also { it.isAccessible = true }.get(this) as List<Marker>
