package com.dalsaria.zenith.library.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalsaria.standin.StandInRule;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ZenithDashBoardActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** A signed-in user's card shows what the game server answers for that user. */
    @Test
    public void showsTheUsersDataFromTheServer() throws Exception {
        standIn.file("user/info", "{\"code\":0,\"userInfo\":{\"userId\":42,\"token\":\"t42\","
                + "\"nickname\":\"Tester\",\"rank\":7,\"account\":\"12.50\",\"card\":3}}").up();
        ZenithUser user = new Gson().fromJson("{\"userId\":42,\"token\":\"t42\",\"nickname\":\"Old\"}", ZenithUser.class);
        ZenithApplication.instance.switchZenithUser(42, user);

        ZenithDashBoardActivity activity = Robolectric.buildActivity(ZenithDashBoardActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.view_zenith_dashboard_info_nickname_tv);
        StandInRule.await(() -> "Tester".equals(nickname.getText().toString()));
        assertEquals("7", ((TextView) activity.findViewById(R.id.view_zenith_dashboard_info_rank_tv)).getText().toString());
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.view_zenith_dashboard_info_reward_tv)).getText().toString());
        assertTrue(standIn.request("/user/info").contains("sign="));
    }
}
