package com.dalsaria.tvlauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.dalsaria.tvlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password lock: the switch stays off until a password is set, the set screen stores the four
 * digits typed, and then the switch turns on.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLockTest {

    @Test
    public void aPasswordIsSetThenTheLockSwitchesOn() {
        SharedPreferences general = RuntimeEnvironment.getApplication().getSharedPreferences("general_file", Context.MODE_PRIVATE);
        CodeLockActivity lock = Robolectric.buildActivity(CodeLockActivity.class).setup().get();
        ListView rows = lock.findViewById(R.id.lv_code_lock);
        shadowOf(rows).performItemClick(0);
        assertFalse(general.getBoolean("mimasuo_switch", false));

        shadowOf(rows).performItemClick(1);
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(SetLockPwdActivity.class.getName(), next.getComponent().getClassName());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        SetLockPwdActivity set = Robolectric.buildActivity(SetLockPwdActivity.class, next).setup().get();
        // the keypad by the remote's arrows: 1 2 3 / 4 5 6 / 7 8 9 / delete 0 confirm; OK on 1, 2, 3, 4 and confirm
        View key = set.findViewById(R.id.number_one);
        key.performClick();
        int[][] walk = {{View.FOCUS_RIGHT, R.id.number_two, 1}, {View.FOCUS_RIGHT, R.id.number_three, 1},
                {View.FOCUS_DOWN, R.id.number_six, 0}, {View.FOCUS_LEFT, R.id.number_five, 0}, {View.FOCUS_LEFT, R.id.number_four, 1},
                {View.FOCUS_DOWN, R.id.number_seven, 0}, {View.FOCUS_DOWN, R.id.number_delete, 0},
                {View.FOCUS_RIGHT, R.id.number_zero, 0}, {View.FOCUS_RIGHT, R.id.number_sure, 1}};
        for (int[] step : walk) {
            key = key.focusSearch(step[0]);
            assertEquals(set.getResources().getResourceEntryName(step[1]), step[1], key.getId());
            key.requestFocus();
            if (step[2] == 1) {
                key.performClick();
            }
        }
        assertEquals("1234", general.getString("password", ""));
        assertTrue(set.isFinishing());

        shadowOf(rows).performItemClick(0);
        assertTrue(general.getBoolean("mimasuo_switch", false));
    }
}
