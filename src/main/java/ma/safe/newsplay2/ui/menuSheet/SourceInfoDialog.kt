/*
 * Shows one source's details in a pull-up bottom drawer and routes a tap on its domain to the web
 * view screen. The secondary constructor stores the source in the arguments, and onCreateView
 * reads it back and picks a serviceManager before binding the views and calling initData to fill
 * them. configureBottomDrawer gives the drawer its pull handle. The save and restore overrides
 * carry alphaCancelButton across recreation.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView
import com.squareup.picasso.Picasso
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.ui.ActivityWebView

/**
 * Bottom drawer showing a source's logo, name and domain; tapping the domain opens it in the
 * in-app web view. The source is kept in the arguments, so a drawer the framework recreates
 * (no-argument constructor) shows it with its activity's serviceManager.
 */
class SourceInfoDialog() : BottomDrawerFragment() {
    private lateinit var source: Source
    private lateinit var serviceManager: ServiceManager

    /**
     * Only the source goes into the bundle, so after recreation this field is unset and
     * onCreateView has to take the manager from the activity instead.
     */
    constructor(source: Source, serviceManager: ServiceManager) : this() {
        this.serviceManager = serviceManager
        arguments = Bundle().apply { putSerializable(SOURCE, source) }
    }
    private lateinit var cancelButton: Button
    private lateinit var avatar: ImageView
    private lateinit var nickname: TextView
    private lateinit var about: TextView
    private lateinit var link: TextView
    private var alphaCancelButton: Float = 0.toFloat()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reading the source here, before initData, means the lateinit field is set on every view
        // creation; requireArguments throws if the drawer was built without arguments.
        source = requireArguments().getSerializable(SOURCE) as Source
        // A manager passed through the constructor is kept; otherwise the host activity is cast to
        // BaseActivity, which throws ClassCastException for any other host.
        if (!::serviceManager.isInitialized) serviceManager = (requireActivity() as BaseActivity).serviceManager
        val rootView = inflater.inflate(R.layout.layout_media_account_profile_header, container, false)
        cancelButton = rootView.findViewById(R.id.cancel)
        cancelButton.setOnClickListener {
            dismissWithBehavior()
        }
        // This id is resolved through ma.safe.newsplay.R, not the R imported for this module.
        avatar = rootView.findViewById(ma.safe.newsplay.R.id.avatar)
        nickname = rootView.findViewById(R.id.nickname)
        link = rootView.findViewById(R.id.link)
        about = rootView.findViewById(R.id.about)
        initData()
        return rootView
    }
    private fun initData() {
        val logoSrc = source.logonsrc
        // A null or empty logo path skips Picasso and shows the placeholder drawable directly.
        if (logoSrc != null && logoSrc != "" && logoSrc.isNotEmpty())
            Picasso.with(serviceManager.context).load(logoSrc)
                .placeholder(R.drawable.bg_image_placeholder)
                .into(avatar.findViewById<ImageView>(R.id.avatar))
        else
            avatar.setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))

        nickname.text = source.sourcename
        link.text = source.nomnsrc
        about.text = getString(R.string.content_owner)
        link.setOnClickListener(View.OnClickListener {
            val news = News()
            news.newslink = "http://" + source.nomnsrc.lowercase()
            news.title = source.sourcename
            // The manager's context is cast to Activity, which fails if it holds a non-Activity
            // context; the drawer is dismissed only after the launch call.
            ActivityWebView.navigate(serviceManager.context as Activity , news , false)
            dismissWithBehavior()
        })

    }

    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.build(requireContext()) {
            theme = R.style.Pull

            val pullHandleView = PullHandleView(context).apply {
                val size = resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width)
                val height = resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height)
                // The handle is centered horizontally, with its width, height and top margin taken
                // from dimension resources.
                layoutParams = FrameLayout.LayoutParams(size, height, Gravity.CENTER_HORIZONTAL).apply {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_top_margin)
                }
            }
            handleView = pullHandleView

        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("alphaCancelButton", alphaCancelButton)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state, the value falls back to 0.
        alphaCancelButton = savedInstanceState?.getFloat("alphaCancelButton") ?: 0F

    }

    companion object {
        const val PERCENT = .65F
        private const val SOURCE = "source"
    }
}
