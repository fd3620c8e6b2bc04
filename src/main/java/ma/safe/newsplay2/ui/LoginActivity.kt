/*
 * Runs a sign-in screen with three routes: Facebook, Google, and a phone number checked by a
 * Firebase SMS code. Every route ends in signUp, which fills the cached User from SharedPref and,
 * through markLoggedIn, hands it to updateToken for the server. Only a server reply with code 200
 * and a user saves that user, sets the logged flag and closes the screen. The phone route moves
 * through layouts in order: buttons, number input, code confirm, then name input. The Firebase
 * callbacks fill the shared fields VerificationId, resendToken, credential and VerificationCode,
 * and the code-confirm click reads them.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker

import es.dmoral.toasty.Toasty

import java.util.concurrent.TimeUnit

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseUser
import ma.safe.newsplay2.model.User

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity(), GoogleApiClient.OnConnectionFailedListener {
    private var callbackManager: CallbackManager? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var askReferenceDialog = false
    private var referenceCodeAsked = false
    /**
     * One progress dialog reference shared by signUp and updateToken; each show replaces the
     * reference, so a dismiss only closes the latest dialog.
     */
    private var register_progress: ProgressDialog? = null
    /**
     * The pending server call from updateToken; its callback decides whether the user counts as
     * logged in.
     */
    private var callbackNews: Call<ResponseUser>? = null
    private var prf: SharedPref? = null
    /**
     * The User read from SharedPref; markLoggedIn reloads and edits it, and updateToken needs it
     * non-null because it reads iduser with !!.
     */
    private var user: User? = null
    private var edit_text_reference_code: EditText?=null

    private var editText: EditText? = null
    private var relative_layout_reference_coode: RelativeLayout?=null
    private var btn_send_code: Button?=null
    private var text_view_skip_login: TextView?=null
    private var edit_text_name_login_acitivty: EditText? = null
    private var edit_text_phone_number_login_acitivty: EditText? = null
    private var otp_edit_text_login_activity: EditText? = null
    private lateinit var btn_close_pop_signin: ImageView

    private var edit_text_otp_1: EditText? = null
    private var edit_text_otp_2: EditText? = null
    private var edit_text_otp_3: EditText? = null
    private var edit_text_otp_4: EditText? = null
    private var edit_text_otp_5: EditText? = null
    private var edit_text_otp_6: EditText? = null

    private var relative_layout_confirm_full_name:RelativeLayout?=null
    private var relative_layout_confirm_top_login_activity: RelativeLayout? = null
    private var sign_in_button_facebook: LoginButton? = null
    private var relative_layout_google_login: RelativeLayout? = null
    private var relative_layout_phone_login: RelativeLayout? = null
    private var sign_in_button_google: SignInButton? = null
    private var relative_layout_confirm_phone_number: RelativeLayout? = null
    private var linear_layout_buttons_login_activity: LinearLayout? = null
    private var linear_layout_phone_input_login_activity: LinearLayout? = null
    private var linear_layout_otp_confirm_login_activity: LinearLayout? = null
    private var linear_layout_name_input_login_activity: LinearLayout? = null
    private var countryCodePicker: CountryCodePicker? = null

    private lateinit var mAuth:  FirebaseAuth
    /**
     * Stays empty until onCodeSent runs; the confirm click builds a credential only once this is
     * non-empty and resendToken is set.
     */
    private var VerificationId = ""
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    private var credential: PhoneAuthCredential? = null
    /**
     * Filled either from an auto-verified credential's smsCode or from the credential built from
     * the typed code; the confirm click compares the typed text against it.
     */
    var VerificationCode = ""
    /**
     * Built as "+" plus country code plus typed digits; for example, code 212 and "612345678" give
     * "+212612345678".
     */
    private var phoneNum = ""

    companion object {
        val TAG = "LoginActivity"
        /**
         * Request code that onActivityResult matches to send the Google result to getResultGoogle.
         */
        private const val RC_SIGN_IN = 9001
        private const val EDIT_MODE = "key.EDIT_MODE"

        fun showErrorAndFinish(activity: Activity, s: String?) {
            // The !! throws if the message is null; otherwise the toast shows and the given
            // activity closes.
            Toasty.error(activity, s!!, Toast.LENGTH_LONG).show()
            activity.finish()
        }

        fun navigate(activity: Activity?) {
            val intent = navigateBase(activity)
            activity?.startActivity(intent)
        }

        /**
         * Builds the intent without starting it, so callers can add extras or start it their own
         * way.
         */
        fun navigateBase(context: Activity?): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        prf = SharedPref(this)
        user = prf?.getUser()

        // finish() only schedules closing, so the setup below still runs for an already logged-in
        // user.
        if (prf!!.isLogged()) {
            Toasty.info(this, "Already Connected! ", Toast.LENGTH_SHORT).show()
            finish()
        }
        mAuth= FirebaseAuth.getInstance()
        // initView must run before initAction and FaceookSignIn, because both dereference the
        // bound views with !!.
        initView()
        initAction()
        FaceookSignIn()
        GoogleSignIn()
    }


    /**
     * Binds every view field once; the later !! uses assume each id exists in activity_login.
     */
    fun initView() {
        btn_send_code                               = findViewById(R.id.btn_send_code)
        edit_text_reference_code                    = findViewById(R.id.edit_text_reference_code)
        relative_layout_reference_coode             = findViewById(R.id.relative_layout_reference_coode)
        edit_text_name_login_acitivty               = findViewById(R.id.edit_text_name_login_acitivty)
        edit_text_phone_number_login_acitivty       = findViewById(R.id.edit_text_phone_number_login_acitivty)
        otp_edit_text_login_activity                = findViewById(R.id.otp_edit_text_login_activity)
        relative_layout_confirm_top_login_activity  = findViewById(R.id.relative_layout_confirm_top_login_activity)
        relative_layout_google_login                = findViewById(R.id.relative_layout_google_login)
        sign_in_button_google                       = findViewById(R.id.sign_in_button_google)
        sign_in_button_facebook                     = findViewById(R.id.sign_in_button_facebook)
        relative_layout_phone_login                 = findViewById(R.id.relative_layout_phone_login)
        relative_layout_confirm_phone_number        = findViewById(R.id.relative_layout_confirm_phone_number)
        linear_layout_buttons_login_activity        = findViewById(R.id.linear_layout_buttons_login_activity)
        linear_layout_otp_confirm_login_activity    = findViewById(R.id.linear_layout_otp_confirm_login_activity)
        linear_layout_phone_input_login_activity    = findViewById(R.id.linear_layout_phone_input_login_activity)
        linear_layout_name_input_login_activity     = findViewById(R.id.linear_layout_name_input_login_activity)
        relative_layout_confirm_full_name           = findViewById(R.id.relative_layout_confirm_full_name)
        countryCodePicker                           = findViewById(R.id.CountryCodePicker)
        btn_close_pop_signin                        = findViewById(R.id.btn_close_pop_signin)
    }

    fun initAction() {
        sign_in_button_facebook!!.isEnabled = true
        relative_layout_phone_login!!.alpha = 1f
        relative_layout_google_login!!.alpha = 1f

        btn_send_code!!.setOnClickListener {
            // The trimmed reference code must have at least 4 characters; "ab1" shows the error
            // and "ab12" reaches sendCode.
            if (edit_text_reference_code!!.text.toString().trim().length<4){
                Toasty.error(this,"Reference key very short try to use connect one ",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sendCode()
        }
        relative_layout_confirm_full_name!!.setOnClickListener {
            // The name length is counted without trimming, so fewer than 3 characters is rejected;
            // on success the typed name goes to the server as the display name.
            if (edit_text_name_login_acitivty!!.text.toString().length<3){
                Toasty.error(applicationContext,getString(R.string.this_name_very_shot),Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            updateToken(edit_text_name_login_acitivty!!.text.toString())
        }
        // Confirms the SMS code. When a code has been sent, the typed text becomes the credential
        // and VerificationCode is set from it. Input of at least 6 characters that matches
        // VerificationCode after trimming goes to signUp with that credential. If no code was sent
        // and auto-verification set nothing, VerificationCode is empty and any 6 digits take the
        // error branch.
        relative_layout_confirm_top_login_activity!!.setOnClickListener {
            // each typed code makes its own credential, so a wrong one typed before does not stay
            if (VerificationId.isNotEmpty() && (resendToken != null) ){
                credential = PhoneAuthProvider.getCredential(VerificationId, otp_edit_text_login_activity!!.text.toString())
                if (credential != null) {
                        VerificationCode = credential?.smsCode.toString()//the code typed, checked by Firebase at sign-in
                }
            }
            // Input shorter than 6 characters gets the same error as a mismatch.
            if (otp_edit_text_login_activity!!.text.toString().length>=6) {
                if (otp_edit_text_login_activity!!.text.toString().trim() == VerificationCode.toString().trim()){
                    signUp(phoneNum,phoneNum,null,"phone","https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg","",credential)
                }else {
                    Toasty.error(this,getString(R.string.incorrect_verification_code), Toast.LENGTH_SHORT).show()
                }
            }else {
                Toasty.error(this,getString(R.string.incorrect_verification_code), Toast.LENGTH_SHORT).show()
            }
        }
        // Swaps the sign-in buttons for the number input; nothing is sent yet.
        relative_layout_phone_login!!.setOnClickListener {
            linear_layout_buttons_login_activity!!.visibility = View.GONE
            linear_layout_phone_input_login_activity!!.visibility = View.VISIBLE
        }
        // Builds phoneNum and asks for confirmation; only the confirm button starts
        // loginWithPhone, while edit just closes the dialog and leaves the number input showing.
        relative_layout_confirm_phone_number!!.setOnClickListener {
            val code = countryCodePicker!!.selectedCountryCode
            phoneNum = ("+$code")+(edit_text_phone_number_login_acitivty!!.text)
            val dialog: AlertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.we_will_be_verifying_the_phone_number))
                .setMessage(""+" \n"+phoneNum+" \n\n"+getString(R.string.Is_this_OK_or_would_you_like_to_edit_the_number))
                .setPositiveButton(getString(R.string.confrim)) { dialog, which -> loginWithPhone()}
                .setNegativeButton(getString(R.string.edit)) { dialog, which -> dialog.dismiss() }
                .show()
        }
        // This layout and the Google button both start the same Google sign-in intent.
        relative_layout_google_login!!.setOnClickListener {
            signIn()
        }
        sign_in_button_google!!.setOnClickListener { signIn() }
        btn_close_pop_signin.setOnClickListener { onBackPressed() }
    }

    /**
     * Shows the code layout at once, before Firebase answers, then asks Firebase to verify
     * phoneNum with a 60-second timeout. The result arrives through the callbacks below.
     */
    private fun loginWithPhone() {
        linear_layout_phone_input_login_activity!!.visibility = View.GONE
        linear_layout_otp_confirm_login_activity!!.visibility = View.VISIBLE
        val options = PhoneAuthOptions.newBuilder(mAuth)
            .setPhoneNumber(phoneNum)   // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(this)  // Activity (for callback binding)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                // Firebase verified the number itself. If it also gives the SMS code, storing it
                // lets the typed code match in the confirm click.
                override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                    credential = phoneAuthCredential
                    VerificationCode =
                        phoneAuthCredential.smsCode.orEmpty()//getting code sent by Firebase
                    // instant verification gives no code to type: the credential signs in as it is
                    if (VerificationCode.isEmpty()) signUp(phoneNum,phoneNum,null,"phone","https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg","",phoneAuthCredential)
                }

                // Any failure sends the user back from the code layout to the number input, so
                // they can correct the number or retry.
                override fun onVerificationFailed(e: FirebaseException) {
                    if (e is FirebaseAuthInvalidCredentialsException) {
                        // Invalid request
                    } else if (e is FirebaseTooManyRequestsException) {
                        // The SMS quota for the project has been exceeded
                    }
                    // no code comes: back to the number, with a message
                    Toasty.error(this@LoginActivity,getString(R.string.try_again), Toast.LENGTH_SHORT).show()
                    linear_layout_otp_confirm_login_activity!!.visibility = View.GONE
                    linear_layout_phone_input_login_activity!!.visibility = View.VISIBLE
                }

                // Both values are stored because the confirm click checks VerificationId and
                // resendToken before it builds a credential from the typed code.
                override fun onCodeSent(
                    verificationId: String,
                    forceResendingToken: PhoneAuthProvider.ForceResendingToken
                ) {
                    VerificationId = verificationId
                    resendToken = forceResendingToken
                }
            }).build()
        // Starts verification; the callbacks above run later, bound to this activity.
        PhoneAuthProvider.verifyPhoneNumber(options)

    }

    /**
     * Every result goes to the Facebook callback manager, so FaceookSignIn must have created it
     * first. Only RC_SIGN_IN results are read as Google sign-in, and data must be non-null there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Pass the activity result back to the Facebook SDK
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
            if (requestCode == RC_SIGN_IN) {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data!!)
                getResultGoogle(result)
            }
    }


    /**
     * Sets up the Google client to request the email. enableAutoManage ties its connection to this
     * activity's lifecycle and sends failures to onConnectionFailed.
     */
    fun GoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        mGoogleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
    }

    /**
     * Creates the callback manager that onActivityResult feeds, then registers the Facebook
     * button's outcomes.
     */
    fun FaceookSignIn() {
        callbackManager = CallbackManager.Factory.create()
        sign_in_button_facebook!!.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // After login, asks the Graph API for the user's own profile with the fields
                    // listed below. The response object is passed with !!, so a null object
                    // throws.
                    val request = GraphRequest.newMeRequest(
                        loginResult.accessToken
                    ) { `object`, response -> getResultFacebook(`object`!!) }
                    val parameters = Bundle()
                    parameters.putString(
                        "fields",
                        "id,name,link,email,picture.type(large)"
                    )
                    request.parameters = parameters
                    request.executeAsync()
                }

                // Both cancel and error close the screen with the same cancelled message.
                override fun onCancel() {
                    showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
                }

                override fun onError(exception: FacebookException) {
                    showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
                }
            })
    }

    private fun signIn() {
        // Needs mGoogleApiClient, so GoogleSignIn must have run; the result returns through
        // onActivityResult with RC_SIGN_IN.
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient!!)
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Only logs the failure; the user sees no message.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d(TAG, "onConnectionFailed:$connectionResult")

    }

    /**
     * A failed result does nothing beyond the log line. On success the account id serves as both
     * username and password, and a missing photo falls back to a fixed default image URL. With a
     * null credential, signUp caches the profile at once, then the Google client signs out.
     */
    private fun getResultGoogle(result: GoogleSignInResult?) {
        Log.d(TAG, "handleSignInResult:" + result!!.isSuccess)
        if (result.isSuccess) {

            val acct = result.signInAccount
            var image = ""
            if (acct!!.photoUrl != null) {
                image = acct.photoUrl.toString()
            } else {
                image = "https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg"
            }
            signUp(acct.id.toString(), acct.id, acct.displayName.toString(), "google", image, acct.email,null)
            Auth.GoogleSignInApi.signOut(mGoogleApiClient!!)

        }
    }

    /**
     * getString throws JSONException if id, name or picture.data.url is missing; the catch only
     * prints it, so signUp and the Facebook logout are skipped. A missing email becomes an empty
     * string through optString.
     */
    fun getResultFacebook(`object`: JSONObject) {
        Log.d(TAG, `object`.toString())
        try {

            signUp(`object`.getString("id").toString(), `object`.getString("id").toString(),`object`.getString("name").toString(),"facebook", `object`.getJSONObject("picture").getJSONObject("data").getString("url"),  `object`.optString("email"),null)


            // Logs out of Facebook after the data is handed on, so the next tap starts a fresh
            // login.
            LoginManager.getInstance().logOut()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
    }



    /**
     * Fills the cached user; the user is marked logged in when the server has taken the profile
     * (updateToken). When a phone credential is given, this happens only after Firebase has
     * signed in with it.
     */
    fun signUp(
        username: String?,
        password: String?,
        name: String?,
        type: String?,
        image: String?,
        email: String?,
        credential:PhoneAuthCredential?,
    ) {


        // Google and Facebook pass no credential, so their profile is cached and sent at once.
        if (credential == null) {
            markLoggedIn(username, name, type, image, email)
        }

        if (credential != null) {
            // For a phone credential, a progress dialog shows while Firebase signs in, and the
            // result arrives on this activity.
            register_progress = ProgressDialog.show(this,null,resources.getString(R.string.operation_progress),true)
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this) { task ->
                        if (task.isSuccessful) {
                            Log.d(TAG, "signInWithCredential:success")
                            register_progress?.dismiss()
                            // The phone route passes a null name, so markLoggedIn skips
                            // updateToken; the name layout shown next lets the user type a name,
                            // and its confirm click calls updateToken.
                            markLoggedIn(username, name, type, image, email)
                            linear_layout_otp_confirm_login_activity!!.visibility = View.GONE
                            linear_layout_name_input_login_activity!!.visibility = View.VISIBLE
                        } else {
                            // On failure the code layout stays visible, so the user can type the
                            // code again.
                            Log.w(TAG, "signInWithCredential:failure", task.exception)
                            Toasty.error(applicationContext,getString(R.string.error_loading_tap_to_retry),Toast.LENGTH_SHORT, true).show()
                            register_progress?.dismiss()
                            if (task.exception is FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                    }
        }


    }

    /**
     * Reloads the User from SharedPref and overwrites its profile fields. The username goes into
     * phone even for Google or Facebook ids. It does not set the logged flag; updateToken does
     * that only after the server accepts. Nothing happens when prf is null.
     */
    private fun markLoggedIn(username: String?, name: String?, type: String?, image: String?, email: String?) {
        if (prf != null) {
            user = prf?.getUser()
            user?.let { it.name = name }
            user?.displayedname = name
            user?.phone = username
            user?.email = email
            user?.signmethod = type
            user?.photoprofil = image

            // The server is called only when a non-empty name is known; for the phone route this
            // waits for the name input.
            user?.name?.takeIf { it.isNotEmpty() }?.let { updateToken(it) }
        }
    }

    private fun onFailRequest() {
        Toasty.error(applicationContext,getString(R.string.error_loading_tap_to_retry),Toast.LENGTH_SHORT, true).show()
    }

    /**
     * Sends the cached user's id, the given name (twice), email, photo, phone and sign method.
     * Success needs a body with code 200 and a user; the reply's user then replaces the cached
     * one, the logged flag is set, and the screen closes. The progress dialog is dismissed on
     * every path.
     */
    fun updateToken(name: String?){
            register_progress = ProgressDialog.show(this,null,resources.getString(R.string.operation_progress),true)
        val api: API = RestAdapter.createAPI()

        // iduser is converted with toInt(), and user must be non-null because of the !!.
        callbackNews = api.updateUserInfo(user!!.iduser.toInt(),name,name, user?.email,user?.photoprofil, user?.phone,user?.signmethod)
        if (callbackNews!=null){
            callbackNews!!.enqueue(object : Callback<ResponseUser> {
                override fun onResponse(call: Call<ResponseUser>, response: Response<ResponseUser>) {
                    val resp = response.body()
                    if (resp != null && resp.code == 200 && resp.user != null) {
                        prf?.saveUser(resp.user)
                        prf?.setLogged(true)
                        finish()
                    } else {
                        onFailRequest()
                    }
                    register_progress?.dismiss()
                }

                override fun onFailure(call: Call<ResponseUser>, t: Throwable) {
                    // A cancelled call shows no error toast, but the dialog is still dismissed.
                    if (!call.isCanceled) {
                        onFailRequest()
                    }
                    register_progress?.dismiss()
                }

            })
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun sendCode(){
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves like the back button.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
