/*
 * Checks that Migrate copies a user kept in PrefManager's older preference file into SharedPref's
 * user once, then sets the migrate flag so later starts skip it. registeredUser saves a user with
 * id 7 and builds a ServiceManager on the app database. startAsTheApp runs the migration only
 * while the flag is off, and closeDb resets the database after each test.
 */
package ma.safe.newsplay2.migrations

import android.content.Context
import ma.safe.newsplay2.Shared.PrefManager
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrateTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val sharedPref = SharedPref(ctx)

    private fun registeredUser(): ServiceManager {
        sharedPref.saveUser(User().apply { iduser = "7" })
        return ServiceManager(AppDatabase.getDb(ctx).getDAO(), ctx, sharedPref)
    }

    /** The database is process-wide: drop it with this test's application directory. */
    @After
    fun closeDb() {
        AppDatabase.getDb(ctx).close()
        // Nulls the private static instance by reflection, so the closed database is not handed to
        // the next test.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** BaseActivity starts Migrate only while getMigrate() is false. */
    private fun startAsTheApp(serviceManager: ServiceManager) {
        if (!serviceManager.sharedPref.getMigrate()) Migrate(serviceManager).migarte()
    }

    @Test
    fun migrationCopiesAnOlderUserOnce() {
        // Writes the older keys the migration reads; commit stores them before it runs.
        ctx.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit()
            .putInt("userId", 42).putBoolean("isConnected", true).putString("phone", "+212600000000")
            .putString("photoProfil", "http://localhost/p.png").putString("fullName", "Amina Alaoui")
            .putString("displayedName", "Amina").putString("email", "amina@example.com").commit()
        val serviceManager = registeredUser()

        startAsTheApp(serviceManager)

        val user = sharedPref.user
        // The id stays 7: the older userId 42 is not copied, though the profile fields and
        // logged-in state are.
        assertEquals("7", user.iduser)
        assertEquals("+212600000000", user.phone)
        assertEquals("http://localhost/p.png", user.photoprofil)
        assertEquals("Amina Alaoui", user.name)
        assertEquals("Amina", user.displayedname)
        assertEquals("amina@example.com", user.email)
        assertTrue(sharedPref.isLogged)
        assertTrue(sharedPref.getMigrate())

        // A later start finds the flag set and leaves the user as it is now.
        user.displayedname = "Changed since"
        sharedPref.saveUser(user)
        startAsTheApp(serviceManager)
        assertEquals("Changed since", sharedPref.user.displayedname)
    }

    @Test
    fun withoutAnOlderUserNothingIsCopiedButTheMigrationIsDone() {
        val serviceManager = registeredUser()

        startAsTheApp(serviceManager)

        // Without older values the user gains no name and is not logged in, yet the flag is set.
        assertNull(sharedPref.user.name)
        assertFalse(sharedPref.isLogged)
        assertTrue(sharedPref.getMigrate())
    }
}
