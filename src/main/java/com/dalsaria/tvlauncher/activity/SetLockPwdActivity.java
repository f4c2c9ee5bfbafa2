/*
 * Four-digit passcode entry screen driven by an on-screen keypad. mCode holds the digits typed so
 * far; each key press updates it, copies it into the four display boxes and moves the highlight to
 * the next empty box. The confirm key writes mCode to the "password" key of the "general_file"
 * preferences only when exactly four digits are present, and the screen closes once the commit
 * reports success. The confirm key's label shows whether a password already exists.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XTextView;

/**
 * 类描述：密码设置
 */

public class SetLockPwdActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences dataSp;

    private XTextView mNumber_zero;
    private XImageView deleteTv;
    private XTextView sureTv;

    private XTextView mCode_first;
    private XTextView mCode_second;
    private XTextView mCode_third;
    private XTextView mCode_forth;

    private XTextView mNumber_one;
    private XTextView mNumber_two;
    private XTextView mNumber_three;
    private XTextView mNumber_four;
    private XTextView mNumber_five;
    private XTextView mNumber_six;
    private XTextView mNumber_seven;
    private XTextView mNumber_eight;
    private XTextView mNumber_nine;

    /**
     * Digits entered so far, from 0 to 4 of them; setNumber stops appending at 4 and delete stops
     * at 0.
     */
    private StringBuffer mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSp = getSharedPreferences("general_file", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_setlockpwd);
        initView();
        initData();
    }


    private void initData() {
        mCode = new StringBuffer("");
    }


    private void initView() {
        // Read once here only to choose the confirm label; it is not read again, since the screen
        // closes after a save.
        String password = dataSp.getString("password", "");
        TextView tvTitle = findViewById(R.id.tv_code_lock_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("密码锁");

        mCode_first = findViewById(R.id.activity_setlockpwd_first);
        mCode_second = findViewById(R.id.activity_setlockpwd_second);
        mCode_third = findViewById(R.id.activity_setlockpwd_third);
        mCode_forth = findViewById(R.id.activity_setlockpwd_forth);

        mNumber_one = findViewById(R.id.number_one);
        mNumber_two = findViewById(R.id.number_two);
        mNumber_three = findViewById(R.id.number_three);
        mNumber_four = findViewById(R.id.number_four);
        mNumber_five = findViewById(R.id.number_five);
        mNumber_six = findViewById(R.id.number_six);
        mNumber_seven = findViewById(R.id.number_seven);
        mNumber_eight = findViewById(R.id.number_eight);
        mNumber_nine = findViewById(R.id.number_nine);
        mNumber_zero = findViewById(R.id.number_zero);
        deleteTv = findViewById(R.id.number_delete);
        sureTv = findViewById(R.id.number_sure);

        mNumber_one.setOnClickListener(this);
        mNumber_two.setOnClickListener(this);
        mNumber_three.setOnClickListener(this);
        mNumber_four.setOnClickListener(this);
        mNumber_five.setOnClickListener(this);
        mNumber_six.setOnClickListener(this);
        mNumber_seven.setOnClickListener(this);
        mNumber_eight.setOnClickListener(this);
        mNumber_nine.setOnClickListener(this);
        mNumber_zero.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);

        // A stored non-empty password means the next save replaces it.
        if (!password.isEmpty()) {
            sureTv.setText("重设密码");
        } else {
            sureTv.setText("确定");
        }
    }

    @Override
    public void onClick(View v) {
        // Digit keys go to setNumber; an id outside the handled set falls through with no effect.
        switch (v.getId()) {
            case R.id.number_one:
                setNumber(1);
                break;
            case R.id.number_two:
                setNumber(2);
                break;
            case R.id.number_three:
                setNumber(3);
                break;
            case R.id.number_four:
                setNumber(4);
                break;
            case R.id.number_five:
                setNumber(5);
                break;
            case R.id.number_six:
                setNumber(6);
                break;
            case R.id.number_seven:
                setNumber(7);
                break;
            case R.id.number_eight:
                setNumber(8);
                break;
            case R.id.number_nine:
                setNumber(9);
                break;
            case R.id.number_zero:
                setNumber(0);
                break;
            case R.id.number_delete:
                // Delete trims the last digit, clears the last filled box and redraws the
                // highlight; on an empty code nothing changes.
                if (mCode.length() > 0) {
                    mCode.delete(mCode.length() - 1, mCode.length());
                    deleteTextViewContent();
                    setCode();
                }
                break;
            case R.id.number_sure:
                // With fewer than four digits the confirm press is ignored and no message is
                // shown.
                if (mCode.length() == 4) {
                    savePassword();
                }
                break;
        }
    }

    private void savePassword() {
        // commit() writes synchronously and returns whether it succeeded; on false the screen
        // stays open and shows nothing.
        boolean commit = dataSp.edit().putString("password", mCode.toString()).commit();
        if (commit) {
            Toast.makeText(this, "密码设置成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setNumber(int number) {
        // Caps input at four digits; a fifth press is dropped.
        if (mCode.length() < 4) {
            mCode.append(number);
            setCode();
        }
    }

    /**
     * Clears the rightmost box that still shows text, checking from the fourth box back; when the
     * last three boxes are empty it clears the first without checking. For example, boxes showing
     * 1, 2 and 3 lose the 3.
     */
    private void deleteTextViewContent() {
        if (!mCode_forth.getText().toString().trim().isEmpty()) {
            mCode_forth.setText("");
        } else if (!mCode_third.getText().toString().trim().isEmpty()) {
            mCode_third.setText("");
        } else if (!mCode_second.getText().toString().trim().isEmpty()) {
            mCode_second.setText("");
        } else {
            mCode_first.setText("");
        }
    }

    /**
     * Writes each existing digit into its box and leaves boxes beyond the length untouched, so
     * clearing them is left to deleteTextViewContent. It then highlights the box at index
     * mCode.length(): with mCode "58", the first two boxes show 5 and 8 and the third box gets the
     * focus frame.
     */
    private void setCode() {
        if (mCode.length() > 0) {
            mCode_first.setText(mCode.charAt(0) + "");
            if (mCode.length() > 1) {
                mCode_second.setText(mCode.charAt(1) + "");
                if (mCode.length() > 2) {
                    mCode_third.setText(mCode.charAt(2) + "");
                    if (mCode.length() > 3) {
                        mCode_forth.setText(mCode.charAt(3) + "");
                    }
                }
            }
        }
        setDefaultBackground(mCode.length());
    }

    /**
     * Marks box defaultPosition as focused and the rest as normal; at 4, a full code, all four
     * boxes are normal, and values outside 0 to 4 leave the backgrounds unchanged.
     */
    private void setDefaultBackground(int defaultPosition) {
        if (defaultPosition == 0) {
            mCode_first.setBackgroundResource(R.drawable.input_box_foc);
            mCode_second.setBackgroundResource(R.drawable.input_box_nor);
            mCode_third.setBackgroundResource(R.drawable.input_box_nor);
            mCode_forth.setBackgroundResource(R.drawable.input_box_nor);
        } else if (defaultPosition == 1) {
            mCode_first.setBackgroundResource(R.drawable.input_box_nor);
            mCode_second.setBackgroundResource(R.drawable.input_box_foc);
            mCode_third.setBackgroundResource(R.drawable.input_box_nor);
            mCode_forth.setBackgroundResource(R.drawable.input_box_nor);
        } else if (defaultPosition == 2) {
            mCode_first.setBackgroundResource(R.drawable.input_box_nor);
            mCode_second.setBackgroundResource(R.drawable.input_box_nor);
            mCode_third.setBackgroundResource(R.drawable.input_box_foc);
            mCode_forth.setBackgroundResource(R.drawable.input_box_nor);
        } else if (defaultPosition == 3) {
            mCode_first.setBackgroundResource(R.drawable.input_box_nor);
            mCode_second.setBackgroundResource(R.drawable.input_box_nor);
            mCode_third.setBackgroundResource(R.drawable.input_box_nor);
            mCode_forth.setBackgroundResource(R.drawable.input_box_foc);
        } else if (defaultPosition == 4) {
            mCode_first.setBackgroundResource(R.drawable.input_box_nor);
            mCode_second.setBackgroundResource(R.drawable.input_box_nor);
            mCode_third.setBackgroundResource(R.drawable.input_box_nor);
            mCode_forth.setBackgroundResource(R.drawable.input_box_nor);
        }
    }
}
