/*
 * Runs the app's Retrofit interfaces end to end against a NewsServer started on a free port before
 * each test and stopped after it. The setup sets Constant.BASE_URL and WEATHER_URL to that server
 * before RestAdapter.createAPI builds the API; weatherClient is created later, inside the test.
 * Each test makes blocking execute() calls and compares the parsed bodies with the server's fixed
 * data.
 */
package ma.safe.newsplay2.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ma.safe.newsplay2.R;
import ma.safe.newsplay2.Shared.Constant;
import ma.safe.newsplay2.connection.response.ResponseComment;
import ma.safe.newsplay2.connection.response.ResponseCommentList;
import ma.safe.newsplay2.connection.response.ResponseNews;
import ma.safe.newsplay2.connection.weather.apiWeather;
import ma.safe.newsplay2.connection.weather.weatherClient;
import ma.safe.newsplay2.model.Comment;
import ma.safe.newsplay2.model.News;
import ma.safe.newsplay2.model.body.SearchBody;
import ma.safe.newsplay2.model.weatherResponse;
import ma.safe.newsplay2.model.weatherResponseCurrent;
import newsplay.server.NewsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Response;

/** The app's API, RestAdapter and weather client against the server replacement of stubs/server. */
public class NetworkTest {
    private NewsServer server;
    private API api;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which port() reports back.
        server = new NewsServer().start(0);
        Constant.BASE_URL = "http://localhost:" + server.port() + "/api/";
        Constant.WEATHER_URL = "http://localhost:" + server.port() + "/weather/";
        api = RestAdapter.createAPI();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Turns a page into its ids in order, so membership and order are compared together.
     */
    private static List<Long> ids(List<News> news) {
        List<Long> l = new ArrayList<>();
        for (News n : news) l.add(n.id);
        return l;
    }

    @Test
    public void feedPageComesParsedWithItsTypeCountriesAndPaging() throws IOException {
        // With a count of 11 and ids falling by one, 2 and 5 select the second page of five: ids 6
        // down to 2.
        ResponseNews page2 = api.getListNewsAdv(new SearchBody(2, 5, 0, "", "MA")).execute().body();
        assertEquals(Constant.STATUS_SUCCESS, page2.status);
        assertEquals(11, page2.count);
        assertEquals(List.of(6L, 5L, 4L, 3L, 2L), ids(page2.news));
        assertEquals("Casa Post", page2.news.get(0).getSourceObject().sourcename);
        assertEquals(1, page2.news.get(0).ViewType);

        // The third argument, 2, filters by type across all countries; adding source 3 leaves its
        // single item.
        ResponseNews breaking = api.getListNewsAdv(new SearchBody(1, 10, 2, "", "")).execute().body();
        assertEquals(List.of(8L, 12L, 2L), ids(breaking.news));
        ResponseNews ofSource = api.getListNewsAdv(new SearchBody(1, 10, 2, "3", "")).execute().body();
        assertEquals(List.of(12L), ids(ofSource.news));
    }

    @Test
    public void commentAddedThenListedWithItsReply() throws IOException {
        ResponseComment added = api.addComment(6L, "Ali", "Good for the port", 7).execute().body();
        assertEquals(200, added.code);
        long id = added.comment.id;
        // The reply points at whatever id the server gave the added comment.
        Comment reply = api.replyCommentNews(6L, "Sara", "Agreed", 1, id).execute().body().comment;
        assertEquals(id, (long) reply.comment_parent);

        // Only the top-level comment is listed. Its reply is nested and counted in its ttcomments
        // of 1, while the news item's ttcomments of 2 counts both.
        ResponseCommentList list = api.loadComments(6L, 0L, 0L).execute().body();
        assertEquals(1, list.comments.size());
        Comment listed = list.comments.get(0);
        assertEquals("Good for the port", listed.comment);
        assertEquals(1, listed.ttcomments);
        assertEquals("Agreed", listed.replies.get(0).comment);
        assertEquals(2L, (long) api.loadNews(6L).execute().body().news.ttcomments);
    }

    @Test
    public void unknownItemAndStoppedServerFail() throws IOException {
        // An unknown id gives an unsuccessful Response with a null body rather than an exception.
        Response<?> missing = api.loadNews(999L).execute();
        assertFalse(missing.isSuccessful());
        assertNull(missing.body());

        // With nothing listening, execute throws IOException; the server is started again so the
        // @After stop finds it running.
        server.stop();
        assertThrows(IOException.class, () -> api.getCountries().execute());
        server.start(0);
    }

    @Test
    public void weatherOfTheNearestPlaceInTheAskedUnits() throws IOException {
        apiWeather weather = weatherClient.getClient().create(apiWeather.class);
        weatherResponseCurrent now = weather.getCurrentWeather("33.6", "-7.5", "json", Constant.KEY_APP_WEATHER, "imperial", "ar").execute().body();
        assertEquals("Casablanca", now.name);
        assertEquals(62.6, now.main.temp, 0.01);
        weatherResponse days = weather.getFiveDayWeather("30.1", "31.2", "json", Constant.KEY_APP_WEATHER, "metric", "ar").execute().body();
        assertEquals("200", days.cod);
        assertEquals(6, days.list.size());
        assertEquals(27.0, days.list.get(1).temp.max, 0.01);
        // getIconLocal maps the day's weather icon to a bundled drawable.
        assertEquals(R.drawable.weather_clear, days.list.get(1).weather.get(0).getIconLocal());
    }
}
