package com.dalsaria.agreement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementManagerTest {

    private static final String JSON = "{\"data\":{\"title\":\"T\",\"content\":\"C\",\"agreement\":[{\"title\":\"P\",\"url\":\"\"}]}}";

    private final List<String> answers = new ArrayList<>();
    private final AgreementActivity.AgreementClickListener listener = new AgreementActivity.AgreementClickListener() {
        @Override
        public void onAgree() {
            answers.add("agree");
        }

        @Override
        public void onDisAgree() {
            answers.add("disagree");
        }
    };

    private void answer(String buttonText) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementManager.getInstance().setLocalJson(JSON).setLocalHtml("file:///android_asset/local/agreement.html")
                .init(host, "test", listener);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), shown.getComponent().getClassName());
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, shown).setup().get();
        find(page.getWindow().getDecorView(), buttonText).performClick();
        assertTrue(page.isFinishing());
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Declining keeps the gate shut; agreeing opens it and is remembered, so the next start passes without asking. */
    @Test
    public void gateOpensOnlyOnAgreeAndRemembersIt() {
        Application app = RuntimeEnvironment.getApplication();
        answer("不同意");
        assertFalse(AgreementManager.getInstance().isHaveAgreed(app));
        answer("同意");
        assertTrue(AgreementManager.getInstance().isHaveAgreed(app));
        assertEquals(List.of("disagree", "agree"), answers);

        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementManager.getInstance().init(again, "test", listener);
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertEquals(List.of("disagree", "agree", "agree"), answers);
    }
}
