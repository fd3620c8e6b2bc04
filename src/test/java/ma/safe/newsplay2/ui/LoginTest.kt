/*
 * Tests LoginActivity's sign-in paths: phone number with a texted code and then a name screen,
 * refused codes and numbers, and the results that Google and Facebook hand back. setUp saves a
 * user with id 2, as left by an earlier registration, and clears the log. askCode reads the code
 * from the newest PhoneAuthProvider log entry, so that entry is always this test's own. A phone
 * login counts as logged in only after a valid name is sent. Each click idles the looper once so
 * handlers and dialogs settle before the next step.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hbb20.CountryCodePicker
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prf get() = SharedPref(app)

    @Before
    fun setUp() {
        Host.start()
        // Cleared so the last PhoneAuthProvider entry always comes from this test.
        ShadowLog.clear()
        // the device was registered with the server at an earlier start
        prf.saveUser(User().apply { iduser = "2" })
    }

    @After
    fun dropDb() = Host.closeDb()

    /**
     * Handles both toast forms: a custom TextView view, else the plain toast text.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Every click is followed by one idle, so the dialog or panel it opens is ready for the next
     * step.
     */
    private fun LoginActivity.click(id: Int) { findViewById<View>(id).performClick(); Host.idleUntil(1) { false } }

    /** Asks for a code for +212 and the number. */
    private fun LoginActivity.askFor(number: String) {
        click(R.id.relative_layout_phone_login)
        // MA sets the country code to +212, which the saved phone number carries.
        findViewById<CountryCodePicker>(R.id.CountryCodePicker).setCountryForNameCode("MA")
        type(R.id.edit_text_phone_number_login_acitivty, number)
        click(R.id.relative_layout_confirm_phone_number)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idleUntil(1) { false }
    }

    /** Asks for a code for +212 612345678 and returns the code the stand-in "sent" by SMS. */
    private fun LoginActivity.askCode(): String {
        askFor("612345678")
        // The code is whatever follows the last ": " of the newest entry.
        return ShadowLog.getLogsForTag("PhoneAuthProvider").last().msg.substringAfterLast(": ")
    }

    @Test
    fun phoneLoginFromTheMeTabSendsTheNameAndShowsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        Host.idleUntil(1) { false }
        main.get().findViewById<View>(R.id.btLoginCta).performClick()
        // Built from the intent the Me tab's login button started, as a user would reach it.
        val a = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val code = a.askCode()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.linear_layout_otp_confirm_login_activity).visibility)
        a.type(R.id.otp_edit_text_login_activity, code)
        a.click(R.id.relative_layout_confirm_top_login_activity)
        // logged in once the server has the profile: one who leaves the name screen is not
        assertFalse(prf.isLogged)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.linear_layout_name_input_login_activity).visibility)

        a.type(R.id.edit_text_name_login_acitivty, "Al")
        a.click(R.id.relative_layout_confirm_full_name)
        // Two letters are too short: a toast explains, and the activity stays open.
        assertTrue(toast().contains(a.getString(R.string.this_name_very_shot)))
        assertFalse(a.isFinishing)

        a.type(R.id.edit_text_name_login_acitivty, "Amina")
        a.click(R.id.relative_layout_confirm_full_name)
        assertTrue(Host.idleUntil { a.isFinishing })
        assertTrue(prf.isLogged)
        assertEquals("Amina", prf.user.displayedname)
        // The saved phone joins the picker's +212 with the typed number.
        assertEquals("+212612345678", prf.user.phone)
        // Pausing and resuming makes the Me tab reread the saved user, so the nickname shows the
        // new name.
        main.pause().resume()
        assertEquals("Amina", main.get().findViewById<TextView>(R.id.nickname).text.toString())
    }

    @Test
    fun wrongOrShortCodeIsRefusedAndTheRightOneThenTaken() {
        val a = login()
        val code = a.askCode()
        // Always six digits and never the real code: if the code were 000000 the test types
        // 000001.
        a.type(R.id.otp_edit_text_login_activity, if (code == "000000") "000001" else "000000")
        a.click(R.id.relative_layout_confirm_top_login_activity)
        assertTrue(toast().contains(a.getString(R.string.error_loading_tap_to_retry)))
        a.type(R.id.otp_edit_text_login_activity, "12")
        a.click(R.id.relative_layout_confirm_top_login_activity)
        // A wrong full code and a two-digit code give different messages; neither logs the user
        // in.
        assertTrue(toast().contains(a.getString(R.string.incorrect_verification_code)))
        assertFalse(prf.isLogged)
        a.type(R.id.otp_edit_text_login_activity, code)
        a.click(R.id.relative_layout_confirm_top_login_activity)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.linear_layout_name_input_login_activity).visibility)
    }

    @Test
    fun aNumberTheVerificationRefusesIsReportedAndAskedAgain() {
        val a = login()
        a.askFor("12")
        // A number the verification refuses brings back the phone input with a try-again toast.
        assertTrue(toast().contains(a.getString(R.string.try_again)))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.linear_layout_phone_input_login_activity).visibility)
    }

    @Test
    fun googleAccountLogsInWithItsName() {
        val a = login()
        a.click(R.id.relative_layout_google_login)
        val started = shadowOf(a).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa("g-77", null, "amina@example.com", "Amina Google", "Amina", "G",
            null, 0L, "g-77", emptySet<com.google.android.gms.common.api.Scope>())
        // Google's screen hands back the account; signUp runs, then the app signs its Google client
        // out, which needs Play services: this machine has none, so the client never connected.
        assertThrows(IllegalStateException::class.java) {
            // The account is handed back under the extra key googleSignInAccount.
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        }
        // The exception comes after signUp, so the login still finishes and saves the account's
        // display name.
        assertTrue(Host.idleUntil { a.isFinishing })
        assertEquals("Amina Google", prf.user.displayedname)
        assertEquals("google", prf.user.signmethod)
    }

    @Test
    fun facebookProfileLogsInWithItsName() {
        val a = login()
        // after Facebook's login screen, the app asks Facebook's server for the profile (GraphRequest);
        // its answer is handed to the app's callback here as the SDK does: this one has no email
        // (an account opened with a phone number)
        a.getResultFacebook(org.json.JSONObject("""{"id":"fb-9","name":"Amina Fb",
            "picture":{"data":{"url":"http://localhost/p.png"}}}"""))
        assertTrue(Host.idleUntil { a.isFinishing })
        assertEquals("Amina Fb", prf.user.displayedname)
        // signmethod records which provider signed the user in.
        assertEquals("facebook", prf.user.signmethod)
    }
}
