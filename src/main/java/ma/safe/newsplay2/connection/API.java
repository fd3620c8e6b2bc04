package ma.safe.newsplay2.connection;

import ma.safe.newsplay2.connection.response.ResponseCode;
import ma.safe.newsplay2.connection.response.ResponseComment;
import ma.safe.newsplay2.connection.response.ResponseCommentList;
import ma.safe.newsplay2.connection.response.ResponseCountry;
import ma.safe.newsplay2.connection.response.ResponseMatch;
import ma.safe.newsplay2.connection.response.ResponseNews;
import ma.safe.newsplay2.connection.response.ResponseNewsDetails;
import ma.safe.newsplay2.connection.response.ResponseSource;
import ma.safe.newsplay2.connection.response.ResponseUser;
import ma.safe.newsplay2.model.body.SearchBody;
import ma.safe.newsplay2.model.body.UserBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's REST server, relative to Constant.BASE_URL. Source and country ids are comma-separated
 * lists, empty for all; like and vote calls carry the new state (1 like, 0 not) and the user's
 * like and dislike from before it.
 */
public interface API {

    /** One feed page: type 0 for you, 1 hot, 2 breaking, 3 weather, 4 videos, 5 sport. */
    @POST("news/list")
    Call<ResponseNews> getListNewsAdv(@Body SearchBody body);

    /** One item; an unknown id answers 404. */
    @GET("news/details")
    Call<ResponseNewsDetails> loadNews(@Query("id") long id);

    /** Other items of a source, without the one being read. */
    @GET("news/source")
    Call<ResponseNews> getNewsListBySource(@Query("idnsrc") long idnsrc, @Query("id") long id);

    /** Pushed items from last on, that item included. */
    @GET("news/notifications")
    Call<ResponseNews> getNewsListNotification(@Query("last") long last, @Query("sourceIds") String sourceIds, @Query("countryIds") String countryIds);

    /** How many pushed items there are from last on, that item included, in count. */
    @GET("news/notifications/count")
    Call<ResponseNews> getCountNewsListNotification(@Query("last") long last, @Query("sourceIds") String sourceIds, @Query("countryIds") String countryIds);

    @FormUrlEncoded
    @POST("news/like")
    Call<ResponseCode> likeTopic(@Field("id") long id, @Field("iduser") String iduser, @Field("like") int like, @Field("liked") boolean liked, @Field("disliked") boolean disliked);

    @FormUrlEncoded
    @POST("news/share")
    Call<ResponseCode> shareTopic(@Field("id") long id, @Field("iduser") String iduser);

    /** type is TOPIC (a news id) or COMMENT (a comment id). */
    @FormUrlEncoded
    @POST("report")
    Call<ResponseCode> report(@Field("iduser") int iduser, @Field("type") String type, @Field("id") long id);

    @GET("matches/today")
    Call<ResponseMatch> getTodayMatchs();

    @GET("countries")
    Call<ResponseCountry> getCountries();

    @GET("sources")
    Call<ResponseSource> loadSources(@Query("iduser") int iduser, @Query("countryIds") String countryIds);

    /** Comments of a news item with their replies, newest first (older than last unless 0); the thread of idComment first. */
    @GET("comments")
    Call<ResponseCommentList> loadComments(@Query("id_news") long idNews, @Query("last") long last, @Query("id_comment") long idComment);

    @FormUrlEncoded
    @POST("comments/add")
    Call<ResponseComment> addComment(@Field("id_news") long idNews, @Field("name") String name, @Field("comment") String comment, @Field("iduser") int iduser);

    @FormUrlEncoded
    @POST("comments/reply")
    Call<ResponseComment> replyCommentNews(@Field("id_news") long idNews, @Field("name") String name, @Field("comment") String comment, @Field("iduser") int iduser, @Field("comment_parent") long parent);

    @FormUrlEncoded
    @POST("comments/like")
    Call<ResponseCode> likeComment(@Field("id") long id, @Field("iduser") String iduser, @Field("like") int like, @Field("liked") boolean liked, @Field("disliked") boolean disliked);

    /** Registers a device, or finds it again by device_id; answers the user. */
    @POST("users/new")
    Call<ResponseUser> newUser(@Body UserBody body);

    /** Sends a new push token (regid) of a user. */
    @POST("users/update")
    Call<ResponseUser> updateUser(@Body UserBody body);

    @FormUrlEncoded
    @POST("users/info")
    Call<ResponseUser> updateUserInfo(@Field("iduser") int iduser, @Field("name") String name, @Field("displayedname") String displayedname, @Field("email") String email, @Field("photoprofil") String photoprofil, @Field("phone") String phone, @Field("signmethod") String signmethod);

    @FormUrlEncoded
    @POST("users/suggestion")
    Call<ResponseUser> userSuggestion(@Field("iduser") int iduser, @Field("text") String text);
}
