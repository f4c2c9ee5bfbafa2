package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the privacy agreement with "agree" and "disagree" (MODE_ASK), or the full policy page
 * for reading (MODE_READ). Back counts as no answer yet: the agreement stays until answered.
 */
public class AgreementActivity extends Activity {

    public interface AgreementClickListener {
        void onAgree();

        void onDisAgree();
    }

    static final String EXTRA_MODE = "mode";
    static final int MODE_ASK = 0;
    static final int MODE_READ = 1;

    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementManager manager = AgreementManager.getInstance();
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_ASK) == MODE_READ) {
            setContentView(policyPage(manager.getLocalHtml()));
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(manager.getLocalJson()).getJSONObject("data");
        } catch (JSONException | NullPointerException e) {
            if (manager.isErrorPass()) {
                answer(true);
                return;
            }
            data = new JSONObject();
        }
        setContentView(askPage(data, manager.getLocalHtml()));
    }

    private View askPage(JSONObject data, final String html) {
        int textColor = Color.parseColor("#333333");
        try {
            textColor = Color.parseColor(data.optString("color", "#333333"));
        } catch (IllegalArgumentException ignored) {
            // keeps the default colour
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(80, 60, 80, 60);

        TextView title = new TextView(this);
        title.setText(data.optString("title"));
        title.setTextColor(textColor);
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        ScrollView scroll = new ScrollView(this);
        TextView content = new TextView(this);
        content.setText(data.optString("content"));
        content.setTextColor(textColor);
        content.setTextSize(20);
        content.setPadding(0, 30, 0, 30);
        scroll.addView(content);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        JSONArray links = data.optJSONArray("agreement");
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject link = links.optJSONObject(i);
            if (link == null) {
                continue;
            }
            final String url = TextUtils.isEmpty(link.optString("url")) ? html : link.optString("url");
            Button open = button(link.optString("title"), Color.parseColor("#1E5AA8"));
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setContentView(policyPage(url));
                }
            });
            page.addView(open);
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button agree = button("同意", Color.parseColor("#2E7D32"));
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        Button disagree = button("不同意", Color.parseColor("#757575"));
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        buttons.addView(agree);
        buttons.addView(disagree);
        page.addView(buttons);
        agree.requestFocus();
        return page;
    }

    private Button button(String text, int color) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setFocusable(true);
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setAlpha(hasFocus ? 1f : 0.6f);
            }
        });
        button.setAlpha(0.6f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 10, 20, 10);
        button.setLayoutParams(params);
        return button;
    }

    private View policyPage(String url) {
        WebView web = new WebView(this);
        if (url != null) {
            web.loadUrl(url);
        }
        return web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getIntExtra(EXTRA_MODE, MODE_ASK) == MODE_ASK) {
            // Back from the policy page returns to the question; on the question it does nothing.
            recreate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void answer(boolean agreed) {
        if (answered) {
            return;
        }
        answered = true;
        finish();
        AgreementManager.getInstance().answer(this, agreed);
    }
}
