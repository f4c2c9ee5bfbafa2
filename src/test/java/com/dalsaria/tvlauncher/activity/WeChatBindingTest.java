package com.dalsaria.tvlauncher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ScreensTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat binding: the screen fetches a verify code and QR code, lists the bound users, and unbinds
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindingTest {

    @Test
    public void showsTheCodeListsTheBoundUsersAndUnbindsOne() throws Exception {
        try (ScreensTestServer server = new ScreensTestServer()) {
            String base = System.getProperty("dalsaria.server");
            server.answer("/requestcode.php", "{\"code\":\"5678\",\"img\":\"" + base + "/qr.jpg\"}")
                    .answer("/qr.jpg", "qr")
                    .answer("/wx_getimg.php", "{\"data\":[{\"nickname\":\"小明\",\"headimgurl\":\"\",\"mopenid\":\"o1\"}]}");
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            WeiXinSettingActivity binding = Robolectric.buildActivity(WeiXinSettingActivity.class).setup().get();
            GridView users = binding.findViewById(R.id.user_gridview);
            ScreensTestServer.await(() -> users.getAdapter() != null);
            assertEquals("5   6   7   8   ", ((TextView) binding.findViewById(R.id.tx_yanzhengma)).getText().toString());

            View unbind = binding.findViewById(R.id.bu_jiebang);
            assertFalse(unbind.isShown()); // the grid holds the keys until a user is chosen
            shadowOf(users).performItemClick(0);
            assertEquals(View.VISIBLE, binding.findViewById(R.id.rl_wx_dialog).getVisibility());
            assertTrue(unbind.isShown() && unbind.isFocused());
            assertEquals("小明", ((TextView) binding.findViewById(R.id.dialog_user_name)).getText().toString());
            int before = server.requests.size();
            binding.findViewById(R.id.bu_jiebang).performClick();
            ScreensTestServer.await(() -> server.requests.size() > before);
            assertEquals("/wx_getimg.php", server.requests.get(before));
        }
    }
}
