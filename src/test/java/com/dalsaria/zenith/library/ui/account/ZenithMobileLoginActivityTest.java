package com.dalsaria.zenith.library.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.zenith.library.application.ZenithApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZenithMobileLoginActivityTest {

    /** Without the WeChat app the sign-in says so and closes. */
    @Test
    public void withoutWechatSaysSoAndCloses() {
        ZenithMobileLoginActivity activity = Robolectric.buildActivity(ZenithMobileLoginActivity.class).setup().get();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
