package ma.safe.newsplay2

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.room.AppDatabase
import newsplay.server.NewsServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part of the app's start that Robolectric skips (the manifest's content providers,
 * Firebase and Facebook among them), and the server replacement from stubs/ on this machine,
 * which the app's settings are pointed at.
 */
object Host {
    var server: NewsServer? = null

    fun start(): NewsServer {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val s = server ?: NewsServer().start(0).also { server = it }
        Constant.BASE_URL = "http://localhost:${s.port()}/api/"
        Constant.WEATHER_URL = "http://localhost:${s.port()}/weather/"
        return s
    }

    /** Runs the main looper, its delayed posts included, until the condition holds. */
    fun idleUntil(seconds: Long = 10, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Each test has its own application directory: the process-wide database is closed and dropped. */
    fun closeDb() {
        AppDatabase.getDb(RuntimeEnvironment.getApplication()).close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
