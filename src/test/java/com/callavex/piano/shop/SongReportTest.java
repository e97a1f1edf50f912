package com.callavex.piano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.analytics.songsreporting.ReportBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Analytics events and the song-play report, which the app posts to the report server
 * stand-in.
 */
@RunWith(PianoTestRunner.class)
public class SongReportTest {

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

        // the builder is made once in the app's process; earlier tests' reports remade its fixed
        // fields (installation id) while their Parse was torn down, so this start gets a fresh one
        ReflectionHelpers.setStaticField(ReportBuilder.class, "INSTANCE", ReflectionHelpers.callConstructor(ReportBuilder.class));
        // what the game reports when a song's play ends, long after the guest's user is saved (its
        // session token is a required field: without it nothing is sent)
        assertTrue("the guest is saved", App.until(() -> ParseUser.getCurrentUser() != null
                && ParseUser.getCurrentUser().getSessionToken() != null, 5000));
        CatalogSongEntry song = SimonSettings.getInstance().getSongByUID("twinkle");
        ReportBuilder.instance().setPlayTime(18).setCopyright(song.getCopyright()).setDifficultyLevel("beginner")
                .setDuration(song.getDuration()).setSongId(song.getUID()).setSongIsVip(song.isVipSong())
                .setTitle(song.getSongTitle()).setArtist(song.getSongArtist()).setScore(4321)
                .setVersion(Integer.valueOf(song.getSongVersion())).setPublisherSongId(song.getPublisherSongId())
                .setPrice(song.getPrice()).reportAsync();

        assertTrue("the report server answers the app", App.until(() -> ShadowLog.getLogsForTag("ReportBuilder").stream()
                .anyMatch(l -> l.msg.endsWith("error : null")), 5000));
        Map<String, Object> report = Host.WEB.reports().get(0);
        assertEquals("twinkle", report.get("songId"));
        assertEquals("Twinkle Twinkle Little Star", report.get("title"));
        assertEquals(4321L, report.get("score"));
        assertEquals(18L, report.get("playTime"));
        assertEquals(SimonUser.getCurrentUser().getObjectId(), report.get("userId"));
        assertEquals(20L, report.get("coinsBalance"));
    }
}
