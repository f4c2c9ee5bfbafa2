package com.dalsaria.tvlauncher.pingbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.config.Servers;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.util.SDUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensaverActivityTest {

    @Rule
    public final StandInRule server = new StandInRule();

    /** The screensaver asks the server for its pictures and keeps them for the next time it shows. */
    @Test
    public void fetchesAndKeepsTheServersPictures() throws Exception {
        server.file("img/sea.png", "a picture of the sea");
        server.up();
        server.file("Thirdpart/screensaverapi/token/YOUR_API_TOKEN",
                "{\"data\":{\"list\":[{\"images\":\"" + System.getProperty(Servers.PROPERTY) + "/img/sea.png\"}]}}");

        Robolectric.buildActivity(ScreensaverActivity.class).setup();

        File saved = new File(SDUtil.getPingbaoOnlineDir(), "sea.png");
        for (int i = 0; i < 100 && saved.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue("the picture is not kept", saved.exists());
        assertEquals("a picture of the sea", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }
}
