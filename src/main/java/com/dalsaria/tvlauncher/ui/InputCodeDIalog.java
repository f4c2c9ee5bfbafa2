/*
 * Shows a four-box code entry with an on-screen digit pad and reports when the typed code matches
 * the value stored under "password" in the private general_file preferences. Digit clicks append
 * to the mCode buffer, and setCode copies the buffer into the boxes and moves the highlight. Once
 * the fourth digit lands, checkPassword compares the boxes' text with the stored string. Delete
 * removes the last digit from both the buffer and the last filled box. onCreate must run before
 * any click, as it loads the preferences, inflates the views and creates the buffer.
 */
package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.calendar.control.view.XTextView;

public class InputCodeDIalog extends BaseDialog  implements View.OnClickListener {


    public interface OnInputCodeDIalogListener{
        void onPasswordCorrectEvent();
    }
    private OnInputCodeDIalogListener mListener;
    public void setListener(OnInputCodeDIalogListener listener) {
        mListener = listener;
    }

    private XTextView mCodeFirst;
    private XTextView mCodeSecond;
    private XTextView mCodeThird;
    private XTextView mCodeForth;
    /**
     * Digits typed so far, zero to four characters, which the boxes mirror.
     */
    private StringBuffer mCode;
    private SharedPreferences mSharedPreferences;

    public InputCodeDIalog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferences =getContext().getSharedPreferences("general_file", Context.MODE_PRIVATE);
        setContentView(R.layout.dialog_input_code_v2);
        initViewV2();
        // initData runs after initViewV2, but both finish inside onCreate before any click can
        // arrive, so onClick always finds mCode set.
        initData();
    }

    private void initData() {
        mCode = new StringBuffer("");
    }

    private void initViewV2() {
        mCodeFirst = findViewById(R.id.dialog_code_first);
        mCodeSecond = findViewById(R.id.dialog_code_second);
        mCodeThird = findViewById(R.id.dialog_code_third);
        mCodeForth = findViewById(R.id.dialog_code_forth);

        View numberOne = findViewById(R.id.dialog_number_one);
        View numberTwo = findViewById(R.id.dialog_number_two);
        View numberThree = findViewById(R.id.dialog_number_three);
        View numberFour = findViewById(R.id.dialog_number_four);
        View numberFive = findViewById(R.id.dialog_number_five);
        View numberSix = findViewById(R.id.dialog_number_six);
        View numberSeven = findViewById(R.id.dialog_number_seven);
        View numberEight = findViewById(R.id.dialog_number_eight);
        View numberNine = findViewById(R.id.dialog_number_nine);
        View numberZero = findViewById(R.id.dialog_number_zero);
        View deleteTv = findViewById(R.id.dialog_number_delete);

        numberOne.setOnClickListener(this);
        numberTwo.setOnClickListener(this);
        numberThree.setOnClickListener(this);
        numberFour.setOnClickListener(this);
        numberFive.setOnClickListener(this);
        numberSix.setOnClickListener(this);
        numberSeven.setOnClickListener(this);
        numberEight.setOnClickListener(this);
        numberNine.setOnClickListener(this);
        numberZero.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_number_one:
                setNumber(1);
                break;
            case R.id.dialog_number_two:
                setNumber(2);
                break;
            case R.id.dialog_number_three:
                setNumber(3);
                break;
            case R.id.dialog_number_four:
                setNumber(4);
                break;
            case R.id.dialog_number_five:
                setNumber(5);
                break;
            case R.id.dialog_number_six:
                setNumber(6);
                break;
            case R.id.dialog_number_seven:
                setNumber(7);
                break;
            case R.id.dialog_number_eight:
                setNumber(8);
                break;
            case R.id.dialog_number_nine:
                setNumber(9);
                break;
            case R.id.dialog_number_zero:
                setNumber(0);
                break;
            case R.id.dialog_number_delete:
                // Delete is ignored on an empty code. Otherwise the buffer and the last filled box
                // each lose one digit, then setCode moves the highlight back; going from three
                // digits to two highlights the third box again.
                if (mCode.length()>0) {
                    mCode.delete(mCode.length() - 1, mCode.length());
                    // Needed because setCode only writes boxes up to the buffer length and never
                    // clears the ones past it.
                    deleteTextViewContent();
                    setCode();
                }
                break;
            default:
                break;
        }
    }

    private void setNumber(int number) {
        // Digits beyond the fourth are dropped, so after a wrong code the user has to delete
        // before typing again.
        if (mCode.length()<4) {
            mCode.append(number);
            setCode();
        }
    }

    private void setCode() {
        // Writes each box up to the buffer length. A four-digit buffer also triggers the check, so
        // the code is compared every time the fourth digit is set.
        if (mCode.length()>0){
            mCodeFirst.setText(""+mCode.charAt(0));
            if (mCode.length()>1){
                mCodeSecond.setText(""+mCode.charAt(1));
                if (mCode.length()>2){
                    mCodeThird.setText(""+mCode.charAt(2));
                    if (mCode.length()>3){
                        mCodeForth.setText(""+mCode.charAt(3));
                        checkPassword();
                    }
                }
            }
        }
        setDefaultBackground(mCode.length());
    }

    private void deleteTextViewContent() {
        // Clears the rightmost box whose trimmed text is not empty, falling back to the first box.
        if (!mCodeForth.getText().toString().trim().isEmpty()){
            mCodeForth.setText("");
        }else if (!mCodeThird.getText().toString().trim().isEmpty()){
            mCodeThird.setText("");
        }else if (!mCodeSecond.getText().toString().trim().isEmpty()){
            mCodeSecond.setText("");
        }else{
            mCodeFirst.setText("");
        }
    }

    private void checkPassword() {
        String firstStr  =mCodeFirst.getText().toString().trim();
        String secondStr  =mCodeSecond.getText().toString().trim();
        String thirdStr  =mCodeThird.getText().toString().trim();
        String forthStr  =mCodeForth.getText().toString().trim();
        // Builds the code from the boxes' text rather than from mCode; both hold the same digits
        // after setCode.
        String password = firstStr+secondStr+thirdStr+forthStr;
        // The stored value is read on every check, so a code saved under this key takes effect at
        // the next fourth digit.
        String passwordFromSp = mSharedPreferences.getString("password","");
        // On a match only the listener is told; this class neither dismisses the dialog nor clears
        // the boxes.
        if (password.equals(passwordFromSp)){
            if (mListener!=null){
                mListener.onPasswordCorrectEvent();
            }
        }else{
            Toast.makeText(getContext(),"密码错误",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Highlights the box at index length, the next one to fill: length 0 focuses the first box, 3
     * the fourth, and 4 leaves all boxes in the normal state.
     */
    private void setDefaultBackground(int length) {
        if (length==0){
            mCodeFirst.setBackgroundResource(R.drawable.input_box_foc);
            mCodeSecond.setBackgroundResource(R.drawable.input_box_nor);
            mCodeThird.setBackgroundResource(R.drawable.input_box_nor);
            mCodeForth.setBackgroundResource(R.drawable.input_box_nor);

        }else if (length==1){
            mCodeFirst.setBackgroundResource(R.drawable.input_box_nor);
            mCodeSecond.setBackgroundResource(R.drawable.input_box_foc);
            mCodeThird.setBackgroundResource(R.drawable.input_box_nor);
            mCodeForth.setBackgroundResource(R.drawable.input_box_nor);

        }else if (length==2){
            mCodeFirst.setBackgroundResource(R.drawable.input_box_nor);
            mCodeSecond.setBackgroundResource(R.drawable.input_box_nor);
            mCodeThird.setBackgroundResource(R.drawable.input_box_foc);
            mCodeForth.setBackgroundResource(R.drawable.input_box_nor);

        }else if (length==3){

            mCodeFirst.setBackgroundResource(R.drawable.input_box_nor);
            mCodeSecond.setBackgroundResource(R.drawable.input_box_nor);
            mCodeThird.setBackgroundResource(R.drawable.input_box_nor);
            mCodeForth.setBackgroundResource(R.drawable.input_box_foc);

        }else if (length==4){

            mCodeFirst.setBackgroundResource(R.drawable.input_box_nor);
            mCodeSecond.setBackgroundResource(R.drawable.input_box_nor);
            mCodeThird.setBackgroundResource(R.drawable.input_box_nor);
            mCodeForth.setBackgroundResource(R.drawable.input_box_nor);
        }
    }
}
