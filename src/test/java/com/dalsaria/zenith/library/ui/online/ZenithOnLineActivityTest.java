package com.dalsaria.zenith.library.ui.online;

import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.ZenithTestServer;
import com.dalsaria.zenith.library.application.ZenithApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ZenithOnLineActivityTest {

    /** When the video reaches a question, the option the player picks is sent to the game server. */
    @Test
    public void answerReachesTheServer() throws Exception {
        try (ZenithTestServer server = new ZenithTestServer()) {
            long now = System.currentTimeMillis();
            String video = "http://127.0.0.1/game.mp4";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
            server.answer("online/timeline", "{\"code\":0,\"nowTime\":" + now + ",\"videoUrl\":\"" + video + "\",\"duration\":600,"
                    + "\"gameInfo\":{\"gameReward\":\"100\",\"countDownTime\":0,\"videoStartTime\":" + now + ",\"gameStartTime\":" + now + "},"
                    + "\"timeline\":[{\"type\":1,\"qid\":3,\"timeRequestStart\":0}]}");
            server.answer("online/question", "{\"code\":0,\"question\":{\"qid\":3,\"question\":\"1+1?\",\"timeStart\":0,\"timeEnd\":10000,"
                    + "\"option\":[{\"option\":\"A\",\"value\":\"2\"},{\"option\":\"B\",\"value\":\"3\"}]}}");
            server.answer("online/answer", "{\"code\":0}");

            ZenithOnLineActivity activity = Robolectric.buildActivity(ZenithOnLineActivity.class).setup().get();
            ZenithTestServer.await(() -> {
                LinearLayout options = activity.findViewById(R.id.view_zenith_online_question_options_ll);
                return options != null && options.getChildCount() == 2;
            });
            LinearLayout options = activity.findViewById(R.id.view_zenith_online_question_options_ll);
            ((Button) options.getChildAt(0)).performClick();
            ZenithTestServer.await(() -> server.find("online/answer") != null);
            assertTrue(server.find("online/answer").contains("qid=3") && server.find("online/answer").contains("option=2"));
        }
    }
}
