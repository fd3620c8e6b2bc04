/*
 * Shows a list of Comment objects in a RecyclerView, where each comment row holds a nested
 * RecyclerView. That nested list gets a new adapter of this same class, filled with the comment's
 * replies. The list lives in values, and each entry's ViewType picks the row layout. Only
 * VIEWTYPE_NEWS rows are filled with data. The vote buttons call setAsLiked, which changes the
 * local vote record from serviceManager.dao and the comment's counters, redraws the list, and then
 * sends the vote through serviceManager.api.
 */
package ma.safe.newsplay2.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.carbs.android.avatarimageview.library.AvatarImageView

import java.util.Locale

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.TimeUtils
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsCommentDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * serviceManager supplies the context used for strings and casts, the dao holding local vote
 * records, the api for sending votes, and the signed-in user from sharedPref.
 */
public class CommentRecyclerViewAdapter(val serviceManager: ServiceManager, val onlyView: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit, so a click on a row, its reply area or its replies link before
     * setOnItemClickListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    companion object {
        /**
         * Only VIEWTYPE_NEWS rows are bound with comment data; VIEWTYPE_LOADER and every other
         * value, VIEWTYPE_REPLY included, inflate loading_item and show nothing from the comment.
         */
        const val VIEWTYPE_NEWS = 1
        const val VIEWTYPE_REPLY = 2
        const val VIEWTYPE_ADS = 314
        const val VIEWTYPE_LOADER = 333

        const val ITEMS_PER_AD = 8

        const val GOLD_ADS = 1
    }

    /**
     * Adapter positions index straight into this list, so getItemCount, getItemViewType and
     * onBindViewHolder must all see the same contents.
     */
    var values = ArrayList<Comment>()
        private set
    /**
     * Points to the replies list of the row bound most recently; it is the same list object as
     * that comment's replies, not a copy.
     */
    private var replies = ArrayList<Comment>()
    private lateinit var mAdapter: CommentRecyclerViewAdapter
    /**
     * Replaced on every bind, since each nested RecyclerView needs its own layout manager.
     */
    private lateinit var mLayoutManager: LinearLayoutManager


    /**
     * Redraws every row without changing values.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Appends at the end and redraws all rows.
     */
    fun addItem(news: Comment) {
        values.add(news)
        this.notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to news; if none matches, values is unchanged but the list
     * still redraws.
     */
    fun removeItem(news: Comment) {
        values.remove(news)
        this.notifyDataSetChanged()
    }

    /**
     * Appends rather than replaces, so two calls with the same list give duplicates. It does not
     * notify, so new rows appear only on the next layout pass or refresh().
     */
    fun setData(data: ArrayList<Comment>) {
        values.addAll(data)
        Log.d("##DATA##",values.size.toString())
    }

    /**
     * Inserts at position 0, so the new comment shows at the top.
     */
    fun newComment(comment: Comment) {
        values.add(0,comment)
        this.notifyDataSetChanged()
    }

    /**
     * Holds the views of layout_comment_item_with_collapsed. Every field is nullable, and
     * displayNews reaches most of them through ?., so an id missing from the layout skips that
     * view. The exception is recycler, which is forced with !!.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // region comment
        var item: RelativeLayout? = null
        var avatar: AvatarImageView? = null
        var nickname: TextView? = null
        var time: TextView? = null
        var btn_delete: TextView? = null
        var content: TextView? = null

        var comment_action_area: RelativeLayout? = null
        var reply_area: LinearLayout? = null
        var img_reply: ImageView? = null
        var btn_reply: TextView? = null
        var btn_like: LinearLayout? = null
        var img_like: ImageView? = null
        var cnt_like: TextView? = null

        var cnt_dislike: TextView? = null
        var btn_dislike: LinearLayout? = null
        var img_dislike: ImageView? = null

        var btn_report: ImageView? = null


        var recycler: RecyclerView? = null
        var reply_layout: LinearLayout? = null

        var total_replies: TextView? = null

        // endregion

        init {
            item = itemView.findViewById(R.id.comment_layout)
            avatar = itemView.findViewById(ma.safe.newsplay.R.id.avatar)
            nickname = itemView.findViewById(R.id.nickname)
            time = itemView.findViewById(R.id.time)
            btn_delete = itemView.findViewById(R.id.btn_delete)
            content = itemView.findViewById(R.id.content)

            comment_action_area = itemView.findViewById(R.id.comment_action_area)
            reply_area = itemView.findViewById(R.id.reply_area)
            img_reply = itemView.findViewById(R.id.img_reply)
            btn_reply = itemView.findViewById(R.id.btn_reply)
            btn_like = itemView.findViewById(R.id.btn_like)
            img_like = itemView.findViewById(R.id.img_like)
            cnt_like = itemView.findViewById(R.id.cnt_like)

            cnt_dislike = itemView.findViewById(R.id.cnt_dislike)
            btn_dislike = itemView.findViewById(R.id.btn_dislike)
            img_dislike = itemView.findViewById(R.id.img_dislike)

            btn_report = itemView.findViewById(R.id.btn_report)

            recycler = itemView.findViewById(R.id.recycler)
            reply_layout = itemView.findViewById(R.id.reply_layout)

            total_replies = itemView.findViewById(R.id.total_replies)
        }

        override fun toString(): String {
            return super.toString()
        }

    }

    /**
     * Used for loader rows and any unrecognised view type; it binds no views.
     */
    inner class LoadingBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        override fun toString(): String {
            return super.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        var inflater: LayoutInflater? = null
        var v1: View? = null
        // Every branch below assigns viewHolder, so the !! on return never meets null.
        Log.d("##viewType##",viewType.toString())
        when (viewType) {
            VIEWTYPE_NEWS -> {
                inflater = LayoutInflater.from(parent.context)
                v1 = inflater.inflate(R.layout.layout_comment_item_with_collapsed, parent, false)
                viewHolder = ViewHolder(v1)
            }
            VIEWTYPE_LOADER -> {
                inflater = LayoutInflater.from(parent.context)
                v1 = inflater.inflate(R.layout.loading_item, parent, false)
                viewHolder = LoadingBarViewHolder(v1)
            }
            else -> {
                // Types other than NEWS and LOADER, such as VIEWTYPE_REPLY, get the loading layout
                // too.
                inflater = LayoutInflater.from(parent.context)
                v1 = inflater.inflate(R.layout.loading_item, parent, false)
                viewHolder = LoadingBarViewHolder(v1)
            }
        }
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("##DATA##",position.toString())
        // The casts below hold only because onCreateViewHolder built the matching holder class for
        // the same view type.
        var obj = values.get(position)
        var vt = getItemViewType(position)


        Log.d("##DATA##",vt.toString())
        when (vt) {
            VIEWTYPE_NEWS -> displayNews(obj, holder as ViewHolder)
            VIEWTYPE_LOADER -> displayLoader(obj, holder as LoadingBarViewHolder)
            else -> displayEmptyItem()
        }

    }

    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * The comment's ViewType picks the layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return values.get(position).ViewType
    }

    private fun displayEmptyItem() {
    }

    private fun displayLoader(news: Comment, viewHolder: LoadingBarViewHolder) {


    }

    private fun displayNews(comment: Comment, viewHolder: ViewHolder) {

        // The fallback makes sure name has at least one character for name[0] below.
        var name = "Anonyme."
        if (!comment.name.isNullOrEmpty()){
            name = comment.name
        }
        viewHolder.nickname?.text = name
        // The avatar shows the first letter uppercased in the default locale, with the full name
        // as colour seed; for example, "sara" shows "S".
        viewHolder.avatar?.setTextAndColorSeed(name[0].toString().uppercase(Locale.getDefault()), name)
        viewHolder.content?.text = comment.comment

        // These counts are set again with fallback text further down, so the later if/else blocks
        // decide what is shown.
        if (comment.ttclikes > 0){
            viewHolder.cnt_like?.text = comment.ttclikes.toString()
        }
        if (comment.ttcunlikes > 0){
            viewHolder.cnt_dislike?.text = comment.ttcunlikes.toString()
        }

        // comment.temps is converted to Long and turned into relative text by TimeUtils.ago.
        viewHolder.time?.text = TimeUtils.ago(comment.temps.toLong(), serviceManager.context)


        /* Initializing Recycler Replies */
        var mRecyclerView = viewHolder.recycler!!

        mLayoutManager = LinearLayoutManager(serviceManager.context)
        mRecyclerView.layoutManager = mLayoutManager

        // Each bind makes a new nested adapter. mAdapter keeps the one from the row bound most
        // recently.
        mAdapter = CommentRecyclerViewAdapter(serviceManager, false)

        mRecyclerView.adapter = mAdapter


        // The nested adapter's row and reply clicks land in the empty handlers below and do
        // nothing. The vote handlers forward to this outer adapter's setAsLiked.
        mAdapter.setOnItemClickListener(object : CommentRecyclerViewAdapter.OnItemClickListener {
            override fun onItemCommentVoteUp(view: View, obj: Comment) {
                setAsLiked(obj)
            }

            override fun onItemCommentVoteDown(view: View, obj: Comment) {
                setAsLiked(obj, false)
            }

            override fun onItemCommentClick(view: View, obj: Comment) {

            }

            override fun onItemCommentReplyClick(view: View, obj: Comment) {

            }
        })

        replies = comment.replies
        // Fills the nested adapter after it is attached; since setData does not notify, the rows
        // appear on the next layout pass.
        mAdapter.setData(replies)

        viewHolder.reply_layout?.visibility = View.VISIBLE
        // More than 10 replies shows the link; for example, 12 replies fills view_all_num_replies
        // with "12". Ten or fewer hides it, which also resets a recycled holder.
        if (comment.replies.size > 10) {
            viewHolder.total_replies?.visibility = View.VISIBLE
            viewHolder.total_replies?.text = serviceManager.context.getString(R.string.view_all_num_replies, comment.replies.size.toString())
            viewHolder.total_replies?.setOnClickListener {
                onItemClickListener.onItemCommentClick(it, comment)
            }

        } else {
            viewHolder.total_replies?.visibility = View.GONE

        }

        // A comment with a non-null, non-zero comment_parent is itself a reply, and its reply area
        // is hidden.
        if (comment.comment_parent != null && comment.comment_parent != 0.toLong()) {
            viewHolder.reply_area?.visibility = View.GONE
        }


        if (comment.ttclikes > 0) {
            viewHolder.cnt_like?.text = comment.ttclikes.toString()
        } else {
            viewHolder.cnt_like?.text = serviceManager.context.getString(R.string.comment_upvote_text)
        }


        if (comment.ttcunlikes > 0) {
            viewHolder.cnt_dislike?.text = comment.ttcunlikes.toString()
        } else {
            viewHolder.cnt_dislike?.text = serviceManager.context.getString(R.string.comment_downvote_text)
        }


        // Each check queries the dao again; these two calls only log.
        Log.i("#Comment", serviceManager.dao.isLiked(comment).toString())
        Log.i("#Comment", serviceManager.dao.isDisliked(comment).toString())

        // The icons come from the local dao record, not from the counters, so they can differ from
        // the server's totals.
        if (serviceManager.dao.isLiked(comment)) {
            viewHolder.img_like?.setImageResource(R.drawable.ic_comment_upvote_pressed)
        } else {
            viewHolder.img_like?.setImageResource(R.drawable.ic_comment_upvote)
        }

        if (serviceManager.dao.isDisliked(comment)) {
            viewHolder.img_dislike?.setImageResource(R.drawable.ic_comment_downvote_pressed)
        } else {
            viewHolder.img_dislike?.setImageResource(R.drawable.ic_comment_downvote)
        }

        // The listeners are set again on every bind so that they capture this row's comment rather
        // than one from a recycled holder.
        viewHolder.reply_area?.setOnClickListener {
            onItemClickListener.onItemCommentReplyClick(it, comment)
        }

        viewHolder.item?.setOnClickListener {
            onItemClickListener.onItemCommentClick(it, comment)
        }

        viewHolder.btn_like?.setOnClickListener {
            setAsLiked(comment)
        }

        viewHolder.btn_dislike?.setOnClickListener {
            setAsLiked(comment, false)
        }

        // Casts context to AppCompatActivity, so this throws ClassCastException if
        // serviceManager.context is any other kind of context. The dialog is added with tag
        // "report".
        viewHolder.btn_report?.setOnClickListener {
            (serviceManager.context as AppCompatActivity).supportFragmentManager.beginTransaction().add(MoreOptionsCommentDialog(comment, serviceManager), "report").commit()
        }
    }

    /**
     * Toggles the vote on one comment. If it is liked, or like is false (the dislike button), the
     * like is removed (s = 0) and a dislike is set if none exists; otherwise a like is added
     * (s = 1) and any dislike is cleared. For example, liked with 3 likes and 0 dislikes becomes
     * not liked and disliked, with 2 likes and 1 dislike.
     */
    private fun setAsLiked(comment: Comment, like: Boolean = true) {
        // This is the local vote record for the comment; its flags are changed here and saved
        // through dao.update.
        val ne = serviceManager.dao.isCommentExist(comment)

        values.indexOf(comment)
        // These hold the state before the toggle, and they go to the api as the previous vote.
        val liked = ne.isLiked
        val disliked = ne.isDisliked

        val s: Int
        // The dislike button on an already disliked, not liked comment changes no flag or counter,
        // but still sends s = 0.
        if (ne.isLiked || !like) {
            s = 0
            ne.isLiked = false
            // The check keeps the count from going below zero; a comment marked liked with
            // ttclikes 0 keeps 0.
            if (liked && comment.ttclikes > 0){
                comment.ttclikes += -1
            }

            if (!ne.isDisliked) {
                ne.isDisliked = true
                comment.ttcunlikes += 1
            }
        } else {
            s = 1
            ne.isLiked = true
            comment.ttclikes += s
            if (ne.isDisliked) {
                ne.isDisliked = false
                if (comment.ttcunlikes > 0){
                    comment.ttcunlikes += -1
                }
            }
        }

        // Saving and redrawing before the network call makes the new vote show at once. It also
        // redraws this adapter, not the nested one holding a reply.
        serviceManager.dao.update(ne)
        notifyDataSetChanged()

        // If api is null, no request is made and the local change stays.
        val call = serviceManager.api?.likeComment(comment.id, serviceManager.sharedPref.getUser().iduser, s, liked, disliked)
        call?.enqueue(object : Callback<ResponseCode?> {
            override fun onResponse(call: Call<ResponseCode?>, response: Response<ResponseCode?>) {
                // Runs for any HTTP response; it saves the same already-changed record again.
                // onFailure leaves the local change in place.
                serviceManager.dao.update(ne)
                notifyDataSetChanged()
            }

            override fun onFailure(call: Call<ResponseCode?>, t: Throwable) {

            }
        })
    }

    /**
     * Callbacks the hosting screen implements to react to row clicks, reply-area clicks and the
     * replies link from displayNews.
     */
    interface OnItemClickListener {
        fun onItemCommentVoteUp(view: View, obj: Comment)
        fun onItemCommentVoteDown(view: View, obj: Comment)
        fun onItemCommentClick(view: View, obj: Comment)
        fun onItemCommentReplyClick(view: View, obj: Comment)
    }

    /**
     * Keeps one listener per adapter; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        this.onItemClickListener = mItemClickListener
    }

    /**
     * index must be a valid position in values that holds a Comment. The reply goes first in that
     * comment's replies, and that row is bound again.
     */
    public fun newReply(comment: Comment, index: Int) {
        // ttcomments is raised by one on its own, not recomputed from replies.size.
        // notifyItemChanged rebinds the row, which builds a new nested adapter that includes the
        // new reply.
        values.get(index).ttcomments += 1
        values.get(index).replies.add(0,comment)
        notifyItemChanged(index)
    }

}
