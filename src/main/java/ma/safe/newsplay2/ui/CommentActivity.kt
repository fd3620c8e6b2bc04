/*
 * Shows and posts comments for one News item, on a screen opened with an Intent built by the
 * companion helpers. onCreate reads the news, a preloaded comment list, the edit and notification
 * flags, a comment id and a reply index from the extras. initViews then either shows the passed
 * list or fetches one with loadComments, and both routes can end in directToReply or newReply,
 * which pick a reply target and focus the input. sendComment calls saveComment or saveReplyComment
 * depending on modeReply, and their callbacks update the adapter, the count label and the empty
 * view. modeReply and selectedComment are shared state, cleared when the input loses focus or in
 * reset outside notification mode.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseComment
import ma.safe.newsplay2.connection.response.ResponseCommentList
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.ui.adapter.CommentRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentActivity : BaseActivity() {

    private lateinit var btnSend: ImageView
    private lateinit var btnClose: ImageView
    private lateinit var avatar: ImageView
    private var ctx: Context? = null
    private lateinit var shadow: ProgressBar
    private lateinit var edtComment: EditText
    private lateinit var empty_view: RelativeLayout
    /**
     * Filled from the NEWS extra in onCreate; later code dereferences its id and ttcomments with
     * !!, so it must be non-null from then on.
     */
    var inputNews: News? = null
    private lateinit var txtEmpty: TextView
    private lateinit var txtCommentCount: TextView
    var isEditMode = false
    private var user: User? = null
    private lateinit var recycler: RecyclerView
    /**
     * Working list for the screen: taken from the extras, replaced wholesale by loadComments,
     * prepended to by saveComment, and handed to the adapter through setData.
     */
    private var comments: ArrayList<Comment> = ArrayList()
    private lateinit var mAdapter: CommentRecyclerViewAdapter
    /**
     * When true, sendComment posts a reply to selectedComment instead of a top-level comment.
     */
    var modeReply = false
    var selectedComment: Comment? = null

    /**
     * In notification mode the passed comments are dropped in onCreate, the first loaded comment
     * becomes the reply target, and reset keeps that target after sending.
     */
    private var isCommentNotif = false
    /**
     * Passed as the third argument of api.loadComments; it defaults to 0 when the extra is absent.
     */
    private var nidComment = 0L
    /**
     * A position in comments, not a comment id; -1 means no reply target.
     */
    private var replyId = -1
    private lateinit var mLayoutManager: LinearLayoutManager

    companion object {
        private const val EDIT_MODE = "key.EDIT_MODE"
        private const val NEWS = "key.NEWS"
        private const val COMMENTS = "key.COMMENTS"
        private const val KEY_COMMENTNOTIF = "key.COMMENTNOTIF"
        private const val KEY_NIDCOMMENT = "key.NIDCOMMENT"
        private const val KEY_REPLYID = "key.REPLYID"

        fun navigate(
            activity: Activity?,
            news: News,
            editMode: Boolean,
            comments: ArrayList<Comment>,
            commentNotif: Boolean,
            nidComment: Long,
            replyId: Int
        ) {
            // The Intent is built in every case, but startActivity is only called when activity is
            // non-null.
            val intent = navigateBase(
                activity,
                news,
                editMode,
                comments,
                commentNotif,
                nidComment,
                replyId
            )
            if (activity != null) {
                activity.startActivity(intent)
            }
        }

        /**
         * Builds the Intent without starting it; navigate is the wrapper that starts it. News and
         * the list go in as Serializable extras, matching the getSerializableExtra casts in
         * onCreate.
         */
        fun navigateBase(
            context: Activity?,
            news: News,
            editMode: Boolean,
            comments: ArrayList<Comment>,
            commentNotif: Boolean,
            nidComment: Long,
            replyId: Int
        ): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra(EDIT_MODE, editMode)
            intent.putExtra(NEWS, news)
            intent.putExtra(COMMENTS, comments)
            intent.putExtra(KEY_COMMENTNOTIF, commentNotif)
            intent.putExtra(KEY_NIDCOMMENT, nidComment)
            intent.putExtra(KEY_REPLYID, replyId)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tools.setSystemBarLight(this)
        setContentView(R.layout.activity_pop_comment)

        ctx = this

        //Intent Values
        isEditMode = intent.getBooleanExtra(EDIT_MODE, false)
        // Both casts are to non-null types, so a missing NEWS or COMMENTS extra throws here.
        inputNews = intent.getSerializableExtra(NEWS) as News
        comments = intent.getSerializableExtra(COMMENTS) as ArrayList<Comment>

        isCommentNotif = intent.getBooleanExtra(KEY_COMMENTNOTIF, false)
        nidComment = intent.getLongExtra(KEY_NIDCOMMENT, 0)
        // The -1 default matches the replyId > -1 test in directToReply.
        replyId = intent.getIntExtra(KEY_REPLYID, -1)

        //Reset previous comments
        if (isCommentNotif)
            // Emptying the list makes initViews take the loadComments branch, so the notification
            // path always fetches from the server.
            comments.clear()

        initViews()
        initAction()
    }

    private fun initViews() {
        btnSend = findViewById<ImageView>(R.id.btnSend)
        btnClose = findViewById(R.id.btnClose)
        avatar = findViewById<ImageView>(ma.safe.newsplay.R.id.avatar)
        shadow = findViewById<ProgressBar>(R.id.shadow)
        edtComment = findViewById(R.id.edtComment)
        empty_view = findViewById(R.id.empty_view)
        txtEmpty = findViewById(R.id.txtEmpty)
        txtCommentCount = findViewById(R.id.txtCommentCount)

        //Recycler View
        recycler = findViewById(R.id.recycler)
        mLayoutManager = LinearLayoutManager(this)
        recycler.layoutManager = mLayoutManager
        mAdapter = CommentRecyclerViewAdapter(serviceManager, false)
        recycler.adapter = mAdapter
        // The adapter gets the list before the branch below decides whether to show it or fetch a
        // new one.
        mAdapter.setData(comments)

        runOnUiThread { mAdapter.notifyDataSetChanged() }


        //TEXT COMMENT COUNT
        if (inputNews?.ttcomments!! > 0) {
            // Set only for a positive ttcomments; e.g. ttcomments 4 gives the comments string with
            // 4 appended, no separator added here.
            txtCommentCount.text = getString(R.string.comments) + inputNews?.ttcomments
        }

        //Set User Image
        var url = user?.photoprofil
        // A null or empty photo URL falls back to the bundled user icon; otherwise Picasso loads
        // the URL into the avatar.
        if (url == null || url == "" || url.isEmpty()) {
            //No Image founded
            avatar.setImageDrawable(getDrawable(R.drawable.ic_user))
        } else {
            Picasso.with(serviceManager.context).load(url).into(avatar)
        }

        // With a non-empty list the progress bar is hidden at once; the fetch path hides it in its
        // own callbacks instead.
        if (comments.size > 0) {
            shadow.visibility = View.GONE
            directToReply()
        } else {
            loadComments()
        }

    }

    private fun initAction() {
        btnSend.setOnClickListener {
            sendComment()
        }

        btnClose.setOnClickListener {
            onBackPressed()
        }

        //Comments List actions
        mAdapter.setOnItemClickListener(object : CommentRecyclerViewAdapter.OnItemClickListener {
            override fun onItemCommentClick(view: View, obj: Comment) {
                showReplies(obj)
            }

            override fun onItemCommentReplyClick(view: View, obj: Comment) {
                Log.i("##REPLY##", "TRUE")
                // The state is set before newReply because newReply reads selectedComment's name
                // for the hint.
                modeReply = true
                selectedComment = obj
                newReply()
            }

            override fun onItemCommentVoteUp(view: View, obj: Comment) {
                setAsLiked(obj)
            }

            override fun onItemCommentVoteDown(view: View, obj: Comment) {
                setAsLiked(obj, false)
            }

        })

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                mLayoutManager.findFirstVisibleItemPosition()
                mLayoutManager.itemCount

            }
        })

        //Edit Focus Listener
        edtComment.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

            if (v === edtComment) {
                if (hasFocus) {
                    val imm = serviceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(edtComment, InputMethodManager.SHOW_FORCED)
                } else {
                    // Losing focus drops the reply target, so the next send posts a top-level
                    // comment.
                    modeReply = false
                    selectedComment = null
                    val imm = serviceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edtComment.windowToken, 0)
                }
            }
        }
    }


    /**
     * replyId must be smaller than comments.size, since get throws otherwise; e.g. replyId 2 with
     * 5 comments targets the third one. modeReply is set even when the list is empty, while
     * selectedComment stays unchanged.
     */
    fun directToReply() {
        Log.i("##replyId", replyId.toString())
        if (replyId > -1) {
            modeReply = true
            Log.i("##XX", comments.size.toString())
            if (comments.size > 0) {
                selectedComment = comments.get(replyId)
                newReply()
            }
        }
    }

    private fun newReply() {
        // The hint is built from the target's name, and focus plus the forced soft keyboard prompt
        // for the reply.
        edtComment.hint = getString(R.string.comment_re, selectedComment?.name)
        edtComment.requestFocus()
        val imm = serviceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edtComment, InputMethodManager.SHOW_FORCED)
    }

    private fun showReplies(obj: Comment) {
    }

    /**
     * Vote up toggles the like: liked with 5 likes and 2 unlikes becomes 4 likes and 3 unlikes
     * and sends voteCount 0; not liked becomes liked, adds a like, and drops a prior dislike.
     * Vote down (like false) takes back a like and sets the dislike, and sends voteCount 0.
     */
    private fun setAsLiked(obj: Comment, like: Boolean = true) {
        // r is the local vote record for this comment; its isLiked and isDisliked flags carry the
        // user's vote between calls.
        val r = serviceManager.dao.isCommentExist(obj)

        // Position of the comment in the adapter's list, found by equality, so the counters below
        // change the displayed item.
        val i = mAdapter.values.indexOf(obj)
        // Taken before r is changed, so the server gets the vote state as it was before this tap.
        val userHasLiked = r.isLiked
        val userHasUnliked = r.isDisliked

        val voteCount: Int
        if (r.isLiked || !like) {
            //DISLIKE
            r.isLiked = false
            if (userHasLiked && mAdapter.values[i].ttclikes > 0) {
                mAdapter.values[i].ttclikes--
            }
            if (!r.isDisliked) {
                r.isDisliked = true
                mAdapter.values[i].ttcunlikes++
            }
            voteCount = 0
        } else {
            r.isLiked = true
            mAdapter.values[i].ttclikes++
            if (r.isDisliked) {
                r.isDisliked = false
                if (mAdapter.values[i].ttcunlikes > 0) {
                    mAdapter.values[i].ttcunlikes--
                }
            }
            // Only the like path sends 1; every other path sends 0.
            voteCount = 1
        }

        //Commit on Local database
        serviceManager.dao.update(r)

        //Refresh List
        mAdapter.notifyDataSetChanged()

        //Request to server
        api.likeComment(obj.id!!, sharedPerf.user.iduser, voteCount, userHasLiked, userHasUnliked)?.enqueue(object : Callback<ResponseCode> {
            // The record is stored again and the list refreshed whatever the response body holds;
            // onFailure does nothing, so the local change stays.
            override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {
                //Update on local database
                serviceManager.dao.update(r)

                //Refresh List
                mAdapter.notifyDataSetChanged()
            }
            override fun onFailure(call: Call<ResponseCode>, t: Throwable) {}
        })

    }

    private fun loadComments() {
        Log.i("#loadComments", nidComment.toString())
        // Fetches by news id with 0L as the second argument and nidComment as the third.
        api.loadComments(inputNews?.id!!, 0L, nidComment)?.enqueue(object : Callback<ResponseCommentList> {
            override fun onResponse(call: Call<ResponseCommentList>, response: Response<ResponseCommentList>) {
                val resp = response.body()
                if (resp != null && resp.code == 200 && resp.comments != null && !resp.comments!!.isEmpty()) {
                    // Only a 200 with a non-empty list replaces comments; otherwise the list stays
                    // as it was, which is empty because this path only runs for an empty list.
                    comments = resp.comments!!
                    directToReply()
                }
                // Notification mode targets the first loaded comment, if any, for a reply.
                if (isCommentNotif && comments.isNotEmpty()) {
                    // This runs after directToReply, so in notification mode the first comment
                    // replaces any target picked through replyId.
                    selectedComment = comments.get(0)
                    modeReply = true
                    newReply()
                }
                shadow.visibility = View.GONE
                // Passing false makes checkVisibility hand the new list to the adapter.
                checkVisibility(false)
            }

            override fun onFailure(call: Call<ResponseCommentList>, t: Throwable) {
                onFailRequest()
                checkVisibility(false)
            }
        })

    }

    /**
     * isCommentAdded true means the adapter was already given the comment through newComment, so
     * setData and the full refresh are skipped; the empty view and recycler are switched either
     * way.
     */
    fun checkVisibility(isCommentAdded: Boolean) {
        if (comments.size > 0) {
            if (!isCommentAdded) {
                mAdapter.setData(comments)
                runOnUiThread { mAdapter.notifyDataSetChanged() }
            }

            empty_view.visibility = View.GONE
            recycler.visibility = View.VISIBLE

        } else {
            txtEmpty.text = getString(R.string.no_comments_founded)
            empty_view.visibility = View.VISIBLE
            recycler.visibility = View.GONE
        }
    }

    /**
     * A user who is not logged in goes to the login screen and nothing is sent; a failed length
     * check shows its own error toast.
     */
    private fun sendComment() {
        //User already connected
        if (sharedPerf.isLogged()) {
            if (isCommentValidate()) {
                shadow.visibility = View.VISIBLE
                if (modeReply) {
                    saveReplyComment()
                } else {
                    saveComment()
                }
            }
        }
        //User not connected
        else {
            LoginActivity.navigate(this)
        }

    }

    private fun onFailRequest() {
        Toasty.error(applicationContext, getString(R.string.error_loading_tap_to_retry), Toast.LENGTH_SHORT, true).show()
        shadow.visibility = View.GONE
    }

    private fun saveComment() {

        // The user's name and id come from user, which onResume refreshes, and the id must be
        // non-null because of the !!.
        api.addComment(inputNews?.id!!, user?.name, edtComment.text.toString(), user?.iduser?.toInt()!!)?.enqueue(object : Callback<ResponseComment> {
            override fun onResponse(call: Call<ResponseComment>, response: Response<ResponseComment>) {
                val resp = response.body()
                if (resp != null && resp.code == 200 && resp.comment != null) {
                    // The comment is added at the front of both the local list and the adapter,
                    // which is why checkVisibility gets true.
                    comments.add(0, resp.comment!!)

                    mAdapter.newComment(resp.comment!!)
                    checkVisibility(true)

                    reset("Your comment has been added")

                    //TEXT COMMENT COUNT
                    txtCommentCount.text =  getString(R.string.comments) + comments.size
                } else {
                    onFailRequest()
                }

                shadow.visibility = View.GONE
            }

            override fun onFailure(call: Call<ResponseComment>, t: Throwable) {
                // Canceled calls skip the error toast.
                if (!call.isCanceled) {
                    onFailRequest()
                }
            }

        })
    }

    private fun saveReplyComment() {

        api.replyCommentNews(inputNews?.id!!, user?.name, edtComment.text.toString(), user?.iduser?.toInt()!!, selectedComment?.id!!)?.enqueue(object : Callback<ResponseComment> {
            override fun onResponse(call: Call<ResponseComment>, response: Response<ResponseComment>) {
                val resp = response.body()
                if (resp != null && resp.code == 200 && resp.comment != null) {
                    //Get Main Comment
                    val index = comments.indexOf(selectedComment!!)

                    mAdapter.newReply(resp.comment!!, index)

                    reset("Your reply has been added")
                } else {
                    onFailRequest()
                }

                shadow.visibility = View.GONE
            }

            override fun onFailure(call: Call<ResponseComment>, t: Throwable) {
                if (!call.isCanceled) {
                    onFailRequest()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume, so a login done in LoginActivity applies on return.
        user = sharedPerf.user

        //Set User Image
        var url = user?.photoprofil
        if (url == null || url == "" || url.isEmpty()) {
            //No Image founded
            avatar.setImageDrawable(getDrawable(R.drawable.ic_user))
        } else {
            Picasso.with(serviceManager.context).load(url).into(avatar)
        }

        // In edit mode the input takes focus, and its focus listener then forces the soft
        // keyboard.
        if (isEditMode) {
            //Ouvrir le clavier
            edtComment.requestFocus()
        }
    }

    fun reset(msg: String) {

        //Toast + Message
        Toasty.success(this, msg, Toast.LENGTH_LONG).show()
        //Reset Views
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus must be non-null here, or the !! throws.
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        // In notification mode the text and the reply target are kept, so later sends still reply
        // to the same comment.
        if (!oneCommentSelectedMode()) {
            edtComment.setText("")
            selectedComment = null
            modeReply = false
        }
    }

    /**
     * return False if the comment length < 3
     */
    private fun isCommentValidate(): Boolean {
        // Length counts every character, spaces included; e.g. "ok" (2) is rejected and "yes" (3)
        // passes.
        if (edtComment.text.toString().length < 3) {
            Toasty.error(this, getString(R.string.your_comment_is_very_shot), Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    /**
     * Notification mode is the only case that counts as one comment being selected.
     */
    fun oneCommentSelectedMode(): Boolean {
        return isCommentNotif
    }

}
