/*
 * Provides a bottom drawer of actions for a single comment, with a pull handle and a report entry.
 * The comment is read from the arguments when the view is created. The service manager comes
 * either from the constructor or from the hosting activity. Choosing report closes the drawer and
 * then sends an asynchronous report request for this comment. The reply is shown as a toast
 * through the service manager's context, because the fragment itself may already be gone.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSeekBar
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.model.Comment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Drawer of extra actions for one comment. Reporting uses the given serviceManager for the API,
 * the current user and the context for toasts. The comment is kept in the arguments, so a drawer
 * the framework recreates (no-argument constructor) acts on it with its activity's serviceManager.
 */
class MoreOptionsCommentDialog() : BottomDrawerFragment() {
    private lateinit var comment: Comment
    private lateinit var serviceManager: ServiceManager

    /**
     * Only the comment goes into the arguments, which survive recreation. serviceManager lives
     * only in the field, so it is lost when the framework rebuilds the fragment.
     */
    constructor(comment: Comment, serviceManager: ServiceManager) : this() {
        this.serviceManager = serviceManager
        arguments = Bundle().apply { putSerializable(COMMENT, comment) }
    }

    private lateinit var cancelButton: Button
    private var alphaCancelButton = 0f
    private lateinit var statusBar: AppCompatCheckBox
    private lateinit var navigation: AppCompatCheckBox
    private lateinit var action_report_comment: LinearLayout
    private lateinit var cornerRadiusSeekBar: AppCompatSeekBar

    override fun configureBottomDrawer(): BottomDrawerDialog {
        val builder = BottomDrawerDialog.Builder(requireContext())

        builder.setTheme(R.style.Pull)

        val handle = PullHandleView(builder.context)

        val handleSize =
            handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width)
        val handleHeight =
            handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height)

        val layoutParams =
            FrameLayout.LayoutParams(handleSize, handleHeight, Gravity.CENTER_HORIZONTAL)

        layoutParams.topMargin =
            handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_top_margin)

        handle.layoutParams = layoutParams
        builder.setHandleView(handle)
        return builder.build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Reading the comment here means reportComment can only run after the view has been
        // created. If the argument is missing, the cast throws.
        comment = requireArguments().getSerializable(COMMENT) as Comment
        // After recreation the field is empty, so the manager is taken from the activity. This
        // assumes the host is a BaseActivity, or the cast throws.
        if (!::serviceManager.isInitialized) serviceManager = (requireActivity() as BaseActivity).serviceManager
        val view = inflater.inflate(R.layout.more_options_comment_dialog, container, false)

        cancelButton = view.findViewById(R.id.cancel)
        action_report_comment = view.findViewById(R.id.action_report_comment)

        cancelButton.setOnClickListener { dismissWithBehavior() }
        action_report_comment.setOnClickListener { reportComment() }

        return view
    }

    fun reportComment() {
        // The drawer closes first, and the request is sent afterwards. The request does not depend
        // on the fragment staying attached.
        dismissWithBehavior()
        reportCommentAction()
    }

    private fun reportCommentAction() {

        // When api is null, no request is sent and the user sees no toast.
        val api = serviceManager.api
                // Sends the current user's id as an Int, the target kind "COMMENT" and the
                // comment's id.
                api?.report(
                        serviceManager.sharedPref.user.iduser.toInt(),
                        "COMMENT",
                        comment.id
                )?.enqueue(object : Callback<ResponseCode> {

                        override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {

                                // Only an HTTP success code leads to a toast; any other code ends
                                // without feedback.
                                if (response.isSuccessful) {
                                        try {
                                                val result = response.body()
                                                // For example, a body whose status equals
                                                // Constant.STATUS_SUCCESS shows the "received"
                                                // message, while any other status shows the retry
                                                // message.
                                                if (result?.status.equals(Constant.STATUS_SUCCESS)) {
                                                        Toast.makeText(
                                                                serviceManager.context,
                                                                R.string.we_received_your_report,
                                                                Toast.LENGTH_SHORT
                                                        ).show()
                                                } else {
                                                        Toast.makeText(
                                                                serviceManager.context,
                                                                R.string.try_again,
                                                                Toast.LENGTH_SHORT
                                                        ).show()
                                                }


                                        } catch (e: Exception) {
                                        }
                                }
                        }

                        // Runs when the call cannot complete, for example on a network error, and
                        // asks the user to try again.
                        override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                                Toast.makeText(
                                        serviceManager.context,
                                        R.string.try_again,
                                        Toast.LENGTH_SHORT
                                ).show()
                        }
                })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the float so that onViewStateRestored can read it back after recreation.
        outState.putFloat(PROGRESS_CANCEL_BUTTON, alphaCancelButton)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // When there is no saved state, the value falls back to 0f.
        alphaCancelButton = savedInstanceState?.getFloat(PROGRESS_CANCEL_BUTTON) ?: 0f
    }

    companion object {

        const val PERCENT = 0.65f
        private const val PROGRESS_CANCEL_BUTTON = "alphaCancelButton"
        /**
         * The argument key that links the constructor, which writes the comment, to onCreateView,
         * which reads it.
         */
        private const val COMMENT = "comment"
    }

}
