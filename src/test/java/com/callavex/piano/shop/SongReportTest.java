package com.callavex.piano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.analytics.songsreporting.ReportBuilder;
import com.google.analytics.tracking.android.Tracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Job 19: analytics events and the song-play report. The report URL is fixed when the app's
 * constants load, so the report's POST is caught where the app hands it to HttpUtils.
 */
@RunWith(PianoTestRunner.class)
@Config(shadows = SongReportTest.Posts.class)
public class SongReportTest {

    /** Keeps each JSON POST the app asks for instead of sending it. */
    @Implements(HttpUtils.class)
    public static class Posts {
        static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<String[]>());

        @Implementation
        protected static void httpPostAsync(String url, String json, HttpUtils.ResponseListener listener) {
            SENT.add(new String[] {url, json});
        }
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void analyticsEventAndPlayedSongReportLeaveTheApp() throws Exception {
        App.startAsGuest();
        boolean tracked = false;
        for (Map<String, String> hit : Tracker.HITS)
            tracked |= "Explore as guest clicked".equals(hit.get("&ea")) && "Welcome screen".equals(hit.get("&ec"));
        assertTrue("the welcome screen's event reaches analytics", tracked);

        // what the game reports when a song's play ends
        CatalogSongEntry song = SimonSettings.getInstance().getSongByUID("twinkle");
        ReportBuilder.instance().setPlayTime(18).setCopyright(song.getCopyright()).setDifficultyLevel("beginner")
                .setDuration(song.getDuration()).setSongId(song.getUID()).setSongIsVip(song.isVipSong())
                .setTitle(song.getSongTitle()).setArtist(song.getSongArtist()).setScore(4321)
                .setVersion(Integer.valueOf(song.getSongVersion())).setPublisherSongId(song.getPublisherSongId())
                .setPrice(song.getPrice()).reportAsync();

        assertTrue("the report is posted", App.until(() -> !Posts.SENT.isEmpty(), 5000));
        assertEquals(SimonConstants.REPORT_SONG_URL, Posts.SENT.get(0)[0]);
        JSONObject report = new JSONObject(Posts.SENT.get(0)[1]);
        assertEquals("twinkle", report.getString("songId"));
        assertEquals("Twinkle Twinkle Little Star", report.getString("title"));
        assertEquals(4321, report.getInt("score"));
        assertEquals(18, report.getInt("playTime"));
        assertEquals(SimonUser.getCurrentUser().getObjectId(), report.getString("userId"));
        assertEquals(20, report.getInt("coinsBalance"));
    }
}
