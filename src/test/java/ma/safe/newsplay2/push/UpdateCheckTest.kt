/*
 * Checks how MainActivity.checkUpdate reacts to what an app store reports, by handing it Play's
 * FakeAppUpdateManager in place of the real one. setUp builds the activity, then lets its start-up
 * work run out before any test begins. Each test then passes a fresh fake store to checkUpdate,
 * waits on the main looper through Host.idleUntil, and reads which flow the fake shows or which
 * dialog the activity opened. When the store's update type matches the SETTINGS_AUTO_UPDATE
 * preference, that update flow starts. When it does not, the app's own out-of-date dialog appears
 * instead.
 */
package ma.safe.newsplay2.push

import android.app.Dialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The update check at the app's start (checkUpdate), against Play's own FakeAppUpdateManager where a store is needed. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * Rebuilt in setUp before every test, so one test's dialogs and listeners never carry into the
     * next.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Host.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The condition never holds, so the wait runs its whole bound and lets the start-up check
        // against the real store finish first.
        Host.idleUntil(2) { false }
    }

    @After
    fun dropDb() = Host.closeDb()

    /**
     * Null unless the newest dialog is still showing and carries the out-of-date message, so a
     * dismissed or unrelated dialog is not counted.
     */
    private fun outDateDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == activity.getString(R.string.msg_app_out_date)
    }

    @Test
    fun anUpdateStartsTheFlowOfTheChosenTypeAndAFlexibleOneIsInstalledOnceDownloaded() {
        // the start asked the real store, which is not on this machine: nothing is shown
        assertNull(outDateDialog())

        val store = FakeAppUpdateManager(activity)
        store.setUpdateAvailable(2)
        activity.checkUpdate(store)
        // The fake's answer reaches checkUpdate through an asynchronous callback, so the test
        // waits for the dialog instead of checking at once.
        Host.idleUntil(2) { store.isConfirmationDialogVisible }
        assertTrue(store.isConfirmationDialogVisible) // FLEXIBLE, the preference's default
        assertFalse(store.isImmediateFlowVisible)

        // accepted and downloaded, the flexible update is installed
        store.userAcceptsUpdate()
        store.downloadStarts()
        // Checked between downloadStarts and downloadCompletes, so the install is shown to wait
        // for the download to complete.
        assertFalse(store.isInstallSplashScreenVisible)
        store.downloadCompletes()
        assertTrue(Host.idleUntil(2) { store.isInstallSplashScreenVisible })
    }

    @Test
    fun anUpdateOfAnotherTypeShowsTheOutOfDateDialogAndNoUpdateNothing() {
        // No update was set on this fake, so checkUpdate receives an empty answer and must show
        // nothing.
        val none = FakeAppUpdateManager(activity)
        activity.checkUpdate(none)
        Host.idleUntil(1) { false }
        assertNull(outDateDialog())

        // The preference asks for IMMEDIATE while the store offers only FLEXIBLE; this mismatch is
        // what brings up the app's own dialog.
        SharedPref(activity).setSETTINGS_AUTO_UPDATE("IMMEDIATE")
        val store = FakeAppUpdateManager(activity)
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        activity.checkUpdate(store)
        assertTrue(Host.idleUntil(2) { outDateDialog() != null })
        assertFalse(store.isImmediateFlowVisible || store.isConfirmationDialogVisible)

        // UPDATE leads to the app's page in the store
        (outDateDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idleUntil(1) { false }
        // The UPDATE button opens a market URI built from this package's name; nextStartedActivity
        // hands back that intent.
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }
}
