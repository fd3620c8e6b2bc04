/*
 * Shows a bottom drawer with a pull handle that offers three actions on one news item: report it
 * to the server, add or remove it from saved items, and follow or unfollow its source.
 * onCreateView reads the item, finds each action row and sets its icon and text from the current
 * DAO state. It then links every row to a handler that first dismisses the drawer and then runs
 * the matching action. Every action reports its result in a toast shown with
 * serviceManager.context. Only the save action tells a host listener to refresh.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import ma.safe.newsplay2.model.News

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bottom drawer with report, save and follow actions for one news item, using the DAO and API
 * reached through serviceManager. The item is kept in the arguments, so a drawer the framework
 * recreates (no-argument constructor) acts on it with its activity's serviceManager.
 */
class MoreOptionsReadNewsDialog() : BottomDrawerFragment() {
    /**
     * Assigned only in onCreateView, so every action that reads it relies on the view having been
     * created first.
     */
    private lateinit var news: News
    /**
     * The two-argument constructor sets this; otherwise onCreateView takes it from the host
     * activity.
     */
    private lateinit var serviceManager: ServiceManager

    constructor(news: News, serviceManager: ServiceManager) : this() {
        this.serviceManager = serviceManager
        arguments = Bundle().apply { putSerializable(NEWS, news) }
    }
    /**
     * Written in onSaveInstanceState and read back in onViewStateRestored under the key
     * "alphaCancelButton"; it is 0 when there is no saved state.
     */
    private var alphaCancelButton = 0f
    private var navigation: AppCompatCheckBox? = null
    private var statusBar: AppCompatCheckBox? = null
    private var cornerRadiusSeekBar: AppCompatSeekBar? = null
    private lateinit var cancelButton: Button
    private lateinit var action_report_topic: LinearLayout
    private lateinit var action_save_to_favorite: LinearLayout
    private lateinit var action_unfollow: LinearLayout
    private lateinit var action_unfollow_image:ImageView
    private lateinit var action_unfollow_title:TextView
    private lateinit var action_unfollow_desc:TextView
    private lateinit var action_save_to_favorite_image:ImageView
    private lateinit var action_save_to_favorite_title:TextView
    private lateinit var action_save_to_favorite_desc:TextView
    /**
     * Set only through setOnItemClickListener; savePost checks isInitialized before calling it.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    /**
     * Hosts use refresh to redraw after the saved state of the item has been toggled.
     */
    interface OnItemClickListener {
        fun refresh();
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Read on every view creation, so a recreated drawer works on the same item taken from its
        // arguments.
        news = requireArguments().getSerializable(NEWS) as News
        // The cast needs a BaseActivity host; any other activity makes it throw
        // ClassCastException.
        if (!::serviceManager.isInitialized) serviceManager = (requireActivity() as BaseActivity).serviceManager
        val root = inflater.inflate(R.layout.more_options_read_news_dialog, container, false)
        cancelButton = root.findViewById(R.id.cancel)
        action_report_topic = root.findViewById(R.id.action_report_topic)
        action_save_to_favorite = root.findViewById(R.id.action_save_to_favorite)
        action_unfollow = root.findViewById(R.id.action_unfollow)
        action_unfollow_image = root.findViewById(R.id.action_unfollow_image)
        action_unfollow_title =root.findViewById(R.id.action_unfollow_title)
        action_unfollow_desc=root.findViewById(R.id.action_unfollow_desc)
        action_save_to_favorite_image=root.findViewById(R.id.action_save_to_favorite_image)
        action_save_to_favorite_title=root.findViewById(R.id.action_save_to_favorite_title)
        action_save_to_favorite_desc=root.findViewById(R.id.action_save_to_favorite_desc)
        // Labels reflect the source state when the drawer opens: an enabled source offers
        // "unfollow" wording, any other offers "follow". The labels are not refreshed later,
        // because every click dismisses the drawer.
        if (serviceManager!!.dao.isSourceEnabled(news!!.getSourceObject())) {
            action_unfollow_image.setImageDrawable(activity?.getDrawable(R.drawable.ic_unfollow_36dp))
            action_unfollow_title.setText(R.string.unfollow_this_subject);
            action_unfollow_desc.setText(R.string.am_not_interested_by_topics_this_source);

        } else {
            action_unfollow_image.setImageDrawable(activity?.getDrawable(R.drawable.ic_follow_48dp))
            action_unfollow_title.setText(getString(R.string.follow_this_source));
            action_unfollow_desc.setText(getString(R.string.You_loved_this_content_so_follow_this_source));
        }
        // Same idea for saving: a saved item shows the "saved, tap to remove" text and any other
        // shows the "save" text.
        if(serviceManager!!.dao.isNewsSaved(news!!)){
            action_save_to_favorite_image.setImageDrawable(activity?.getDrawable(R.drawable.ic_saved_to_favorite_48dp))
            action_save_to_favorite_title.setText(getString(R.string.saved));
            action_save_to_favorite_desc.setText(getString(R.string.this_content_si_already_saved_type_to_remove_it));
        }else{
            action_save_to_favorite_image.setImageDrawable(activity?.getDrawable(R.drawable.ic_save_to_favorite_48dp))
            action_save_to_favorite_title.setText(getString(R.string.save));
            action_save_to_favorite_desc.setText(getString(R.string.save_this_content_for_later_reading));
        }
        // Each row handler dismisses before acting, so the result toasts appear after the drawer
        // is gone.
        cancelButton.setOnClickListener({ v: View? -> dismissWithBehavior() })
        action_report_topic.setOnClickListener({ v: View? -> reportPost() })
        action_save_to_favorite.setOnClickListener({ v: View? -> savePost() })
        action_unfollow.setOnClickListener({ v: View? -> unfollowSource() })



        return root
    }


    /**
     * The report is sent asynchronously, so its toast can arrive some time after the dismiss.
     */
    fun reportPost(){
        dismissWithBehavior()
        reportPostAction()

    }
    /**
     * The drawer is dismissed before the toggle runs. A drawer the framework recreated has no
     * listener (the host set it on the first one), so none is told.
     */
    fun savePost(){
        dismissWithBehavior()
        savePostAction()
        if (::onItemClickListener.isInitialized) onItemClickListener.refresh()
    }
    fun unfollowSource(){
        dismissWithBehavior()
        // The View is built only to fill the parameter; unfollowSourceAction never reads it.
        unfollowSourceAction(View(activity))


    }


    /**
     * Sends the user id as an Int, the fixed kind "TOPIC" and the news id. It does nothing when
     * api is null, and it enqueues only when the call is non-null.
     */
    fun reportPostAction() {
        val api=serviceManager.api
        if (api != null) {
            val call=api!!.report(serviceManager.sharedPref.user.iduser.toInt(),"TOPIC",news!!.id);
            call?.enqueue(object : Callback<ResponseCode> {
                override fun onResponse(
                    call: Call<ResponseCode>,
                    response: Response<ResponseCode>
                ) {
                    // An HTTP response that is not successful shows no toast. Any exception thrown
                    // while handling the body is swallowed.
                    if (response.isSuccessful) {
                        try {
                            val code=response.body()
                            // With a null body, code?.status is null, and
                            // null.equals(STATUS_SUCCESS) is false unless that constant is null,
                            // so the "try again" toast is shown.
                            if(code?.status.equals(Constant.STATUS_SUCCESS) ){
                                Toast.makeText(serviceManager.context,R.string.we_received_your_report, Toast.LENGTH_SHORT).show()

                            }else{
                                Toast.makeText(serviceManager.context,R.string.try_again, Toast.LENGTH_SHORT).show()

                            }

                        } catch (e: Exception) {
                        }
                    }
                }
                // Network or conversion failures show the same "try again" toast as a non-success
                // status.
                override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                    Toast.makeText(serviceManager.context,R.string.try_again, Toast.LENGTH_SHORT).show()
                }
            })
        }

    }

    /**
     * Toggles the saved state: it reads isNewsSaved and then writes the opposite flag through
     * saveNews. The toast is shown before the write.
     */
    fun savePostAction() {

        if(serviceManager!!.dao.isNewsSaved(news!!)){
            Toast.makeText(serviceManager.context,R.string.the_post_removed_from_bookmarks_with_succes, Toast.LENGTH_SHORT).show()
            serviceManager!!.dao.saveNews(news,false)
        }else{
            Toast.makeText(serviceManager.context,R.string.the_post_added_to_your_bookmarks_with_succes, Toast.LENGTH_SHORT).show()
            serviceManager!!.dao.saveNews(news,true)
        }
    }

    /**
     * Toggles whether the item's source is enabled and names the source after a space in the
     * toast. Any exception is only printed, so the user sees no toast in that case.
     */
    fun unfollowSourceAction(view: View) {
        try {
            if (serviceManager!!.dao.isSourceEnabled(news!!.getSourceObject())) {
                serviceManager!!.dao.enableSource(news!!.getSourceObject(), false)
                Toast.makeText(serviceManager.context,getString(R.string.now_your_are_unfollowing)+" "+news.sourcename,Toast.LENGTH_SHORT).show();

            } else {
                serviceManager!!.dao!!.enableSource(news!!.getSourceObject(), true)
                Toast.makeText(serviceManager.context,getString(R.string.now_your_are_following)+" "+news.sourcename,Toast.LENGTH_SHORT).show();

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Builds the dialog with the Pull theme and a handle whose width, height and top margin come
     * from dimension resources, centred horizontally at the top of the sheet.
     */
    override fun configureBottomDrawer(): BottomDrawerDialog {
        return BottomDrawerDialog.build(requireContext()) {
                theme = R.style.Pull
                handleView = PullHandleView(context).also { view ->
                    val size = view.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width)
                    val height = view.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height)
                    view.layoutParams = FrameLayout.LayoutParams(size, height, Gravity.CENTER_HORIZONTAL).apply {
                        topMargin = view.resources.getDimensionPixelSize(
                                R.dimen.sample_bottom_sheet_handle_top_margin)
                    }
                }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("alphaCancelButton", alphaCancelButton)

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle gives 0 through the elvis operator, and a missing key gives 0 through
        // getFloat's default.
        alphaCancelButton = savedInstanceState?.getFloat("alphaCancelButton") ?: 0f
    }


    /**
     * Must be called before the user taps save, or the host will not be told to refresh.
     */
    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        this.onItemClickListener = mItemClickListener
    }

    companion object {
        const val PERCENT = .65f
        /**
         * Argument key under which the item is stored and read back.
         */
        private const val NEWS = "news"
    }
}
