/*
 * Shows contact information in a bottom drawer that the user can pull down. onCreate applies
 * Tools.RTLMode to the activity window. configureBottomDrawer then builds the dialog with a pull
 * handle whose size and top margin come from dimension resources. onCreateView inflates the
 * contact layout and wires the cancel button. A float is written to the saved state and read back,
 * so it survives recreation.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools

class ContactInfoDialog : BottomDrawerFragment() {

    private lateinit var cancelButton: Button
    private var alphaCancelButton = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Tools.RTLMode(requireActivity().window)

    }

    override fun configureBottomDrawer(): BottomDrawerDialog {
        val builder = BottomDrawerDialog.Builder(requireContext())
        builder.setTheme(R.style.Pull)
        val handle = PullHandleView(builder.context)
        val handleSize = handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width)
        val handleHeight = handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height)
        // Fixes the handle's width and height and centers it horizontally at the top of the
        // drawer.
        val layoutParams = FrameLayout.LayoutParams(handleSize, handleHeight, Gravity.CENTER_HORIZONTAL)
        layoutParams.topMargin = handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_top_margin)
        handle.layoutParams = layoutParams
        builder.setHandleView(handle)
        return builder.build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.contact_us_layout, container, false)

        cancelButton = view.findViewById(R.id.cancel)
        // dismissWithBehavior closes the drawer through its own dismissal behavior rather than
        // removing it at once.
        cancelButton.setOnClickListener { dismissWithBehavior() }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(PROGRESS_CANCEL_BUTTON, alphaCancelButton)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state, for example on first creation, the value falls back to 0f.
        alphaCancelButton = savedInstanceState?.getFloat(PROGRESS_CANCEL_BUTTON) ?: 0f
    }

    companion object {

        const val PERCENT = 0.65f
        /**
         * The bundle key under which the float above is saved and restored.
         */
        private const val PROGRESS_CANCEL_BUTTON = "alphaCancelButton"
    }

}
