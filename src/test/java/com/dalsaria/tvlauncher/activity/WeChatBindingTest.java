package com.dalsaria.tvlauncher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.SDUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void showsTheCodeListsTheBoundUsersAndUnbindsOne() throws Exception {
        String base = standIn.file("wx_getimg.php", "{\"data\":[{\"nickname\":\"小明\",\"headimgurl\":\"\",\"mopenid\":\"o1\"}]}").up();
        standIn.file("requestcode.php", "{\"code\":\"5678\",\"img\":\"" + base + "/qr.jpg\"}").file("qr.jpg", "qr");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        WeiXinSettingActivity binding = Robolectric.buildActivity(WeiXinSettingActivity.class).setup().get();
        GridView users = binding.findViewById(R.id.user_gridview);
        StandInRule.await(() -> users.getAdapter() != null);
        assertEquals("5   6   7   8   ", ((TextView) binding.findViewById(R.id.tx_yanzhengma)).getText().toString());

        View unbind = binding.findViewById(R.id.bu_jiebang);
        assertFalse(unbind.isShown()); // the grid holds the keys until a user is chosen
        shadowOf(users).performItemClick(0);
        assertEquals(View.VISIBLE, binding.findViewById(R.id.rl_wx_dialog).getVisibility());
        assertTrue(unbind.isShown() && unbind.isFocused());
        assertEquals("小明", ((TextView) binding.findViewById(R.id.dialog_user_name)).getText().toString());
        binding.findViewById(R.id.bu_jiebang).performClick();
        StandInRule.await(() -> standIn.request("jiebang=") != null);
    }

    @Test
    public void theOlderBindingScreenShowsNoUsersWhenTheServerHasNoCode() throws Exception {
        standIn.up();
        com.dalsaria.tvlauncher.WeiXinSettingActivity binding =
                Robolectric.buildActivity(com.dalsaria.tvlauncher.WeiXinSettingActivity.class).setup().get();
        GridView users = binding.findViewById(R.id.user_gridview);
        StandInRule.await(() -> users.getVisibility() == View.INVISIBLE);
        assertTrue(binding.findViewById(R.id.text_2).isShown());
    }

    /** A stored code whose QR picture is gone fetches the picture again, and lists each bound user once. */
    @Test
    public void aStoredCodeWithoutItsPictureListsEachUserOnce() throws Exception {
        String base = standIn.file("wx_getimg.php", "{\"data\":[{\"nickname\":\"小明\",\"headimgurl\":\"\",\"mopenid\":\"o1\"}]}").up();
        standIn.file("requestcode.php", "{\"code\":\"5678\",\"img\":\"" + base + "/qr.jpg\"}").file("qr.jpg", "qr");
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putString("weixin_yanzhengma", "5678").commit();
        new File(SDUtil.getWenxinErweima(), "wx_erweima.jpg").delete();
        WeiXinSettingActivity binding = Robolectric.buildActivity(WeiXinSettingActivity.class).setup().get();
        GridView users = binding.findViewById(R.id.user_gridview);
        StandInRule.await(() -> users.getAdapter() != null);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        StandInRule.await(() -> standIn.count("wx_getimg") == 2);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, users.getAdapter().getCount());
    }
}
