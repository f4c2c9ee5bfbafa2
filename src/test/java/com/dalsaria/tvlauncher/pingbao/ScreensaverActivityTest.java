package com.dalsaria.tvlauncher.pingbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.config.Servers;
import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.SDUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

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

    /** The pictures it keeps show in turn, one every 8 seconds. */
    @Test
    public void showsTheKeptPicturesInTurn() throws Exception {
        server.up();
        String base = System.getProperty(Servers.PROPERTY);
        server.file("Thirdpart/screensaverapi/token/YOUR_API_TOKEN",
                "{\"data\":{\"list\":[{\"images\":\"" + base + "/img/wide.png\"},{\"images\":\"" + base + "/img/tall.png\"}]}}");
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", new File(SDUtil.getPingbaoOnlineDir(), "wide.png"));
        ImageIO.write(new BufferedImage(4, 8, BufferedImage.TYPE_INT_RGB), "png", new File(SDUtil.getPingbaoOnlineDir(), "tall.png"));

        ImageView picture = Robolectric.buildActivity(ScreensaverActivity.class).setup().get().findViewById(R.id.back_img);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 400 && shown.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable drawable = picture.getDrawable();
            if (picture.getVisibility() == View.VISIBLE && drawable != null) {
                shown.add(drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight() ? "wide" : "tall");
            }
        }
        assertEquals(2, shown.size());
    }
}
