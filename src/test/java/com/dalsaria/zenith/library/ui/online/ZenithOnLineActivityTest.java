package com.dalsaria.zenith.library.ui.online;

import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ZenithOnLineActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** When the video reaches a question, the option the player picks is sent to the game server. */
    @Test
    public void answerReachesTheServer() throws Exception {
        long now = System.currentTimeMillis();
        String video = "http://127.0.0.1/game.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        standIn.file("online/timeline", "{\"code\":0,\"nowTime\":" + now + ",\"videoUrl\":\"" + video + "\",\"duration\":600,"
                + "\"gameInfo\":{\"gameReward\":\"100\",\"countDownTime\":0,\"videoStartTime\":" + now + ",\"gameStartTime\":" + now + "},"
                + "\"timeline\":[{\"type\":1,\"qid\":3,\"timeRequestStart\":0}]}");
        standIn.file("online/question", "{\"code\":0,\"question\":{\"qid\":3,\"question\":\"1+1?\",\"timeStart\":0,\"timeEnd\":10000,"
                + "\"option\":[{\"option\":\"A\",\"value\":\"2\"},{\"option\":\"B\",\"value\":\"3\"}]}}");
        standIn.file("online/answer", "{\"code\":0}").up();

        ZenithOnLineActivity activity = Robolectric.buildActivity(ZenithOnLineActivity.class).setup().get();
        StandInRule.await(() -> {
            LinearLayout options = activity.findViewById(R.id.view_zenith_online_question_options_ll);
            return options != null && options.getChildCount() == 2;
        });
        LinearLayout options = activity.findViewById(R.id.view_zenith_online_question_options_ll);
        ((Button) options.getChildAt(0)).performClick();
        StandInRule.await(() -> standIn.request("/online/answer") != null);
        assertTrue(standIn.request("/online/answer").contains("qid=3") && standIn.request("/online/answer").contains("option=2"));
    }
}
