package com.dalsaria.tvlauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
        SetLockPwdActivity set = Robolectric.buildActivity(SetLockPwdActivity.class, next).setup().get();
        for (int id : new int[]{R.id.number_one, R.id.number_two, R.id.number_three, R.id.number_four, R.id.number_sure}) {
            set.findViewById(id).performClick();
        }
        assertEquals("1234", general.getString("password", ""));
        assertTrue(set.isFinishing());

        shadowOf(rows).performItemClick(0);
        assertTrue(general.getBoolean("mimasuo_switch", false));
    }
}
