package com.dalsaria.zenith.library.ui.online.view.onlinequetsionview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.AutoViewHost;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.bll.interactor.ZenithInteractor;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineOption;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineQuestionInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineQuestionInfoResponse;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A question of the live game with one button per option. A player who may still answer picks
 * one; the choice is sent to the server and the buttons lock. The view leaves when the answer
 * time is over.
 */
public class QuestionView extends AutoViewHost {
    private static final long DEFAULT_ANSWER_TIME = 10000;
    private final XZenithTextView questionText;
    private final XZenithTextView tipText;
    private final LinearLayout optionsLayout;
    private final List<XZenithButton> optionButtons = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public QuestionView(Context context, ViewGroup root) {
        super(context, root);
        inflate(context, R.layout.zenith_view_online_question, this);
        questionText = findViewById(R.id.view_zenith_online_question_title_tv);
        tipText = findViewById(R.id.view_zenith_online_question_tip_tv);
        optionsLayout = findViewById(R.id.view_zenith_online_question_options_ll);
    }

    public void show(ZenithOnLineTimeLine timeLine) {
        disposables.add(interactor().requestQuestion(timeLine.getQid())
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(this::showQuestion, throwable -> Log.w(QuestionView.class.getSimpleName(), "question", throwable)));
    }

    private void showQuestion(ZenithOnLineQuestionInfoResponse response) {
        ZenithOnLineQuestionInfo question = response.getOnLineQuestionInfo();
        if (question == null) {
            return;
        }
        ZenithUserGameStatus status = response.getGameUserStatus();
        boolean canAnswer = status == null || ZenithUserStatus.convert(status.getUserStatus()) == ZenithUserStatus.CAN_ANSWER;
        questionText.setText(question.getQuestion());
        tipText.setText(canAnswer ? "请选择答案" : "您已出局，只能观看");
        optionsLayout.removeAllViews();
        optionButtons.clear();
        if (question.getOptionList() != null) {
            for (ZenithOnLineOption option : question.getOptionList()) {
                XZenithButton button = new XZenithButton(getContext());
                button.setText(option.getOptionDescription());
                button.setFocusable(canAnswer);
                ViewCompat.setBackground(button, ShapeUtil.createButtonBackground(Axis.scale(50)));
                button.setOnClickListener(v -> answer(question.getQid(), option, button));
                optionsLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scale(100)));
                optionButtons.add(button);
            }
        }
        long answerTime = question.getTimeStart() != null && question.getTimeEnd() != null
                ? question.getTimeEnd() - question.getTimeStart() : DEFAULT_ANSWER_TIME;
        showFor(answerTime);
        if (canAnswer && !optionButtons.isEmpty()) {
            optionButtons.get(0).requestFocus();
        }
    }

    private void answer(Integer qid, ZenithOnLineOption option, XZenithButton chosen) {
        for (XZenithButton button : optionButtons) {
            button.setClickable(false);
        }
        chosen.setSelected(true);
        tipText.setText("已提交答案");
        disposables.add(interactor().answer(qid == null ? -1 : qid, option.getOptionDescription())
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(response -> {
                }, throwable -> tipText.setText("答案提交失败")));
    }

    @Override
    protected void onHidden() {
        disposables.clear();
        if (getListener() != null) {
            getListener().onRequestNext();
        }
    }

    private static ZenithInteractor interactor() {
        return ZenithApplication.instance.sessionComponent.zenithInteractor();
    }
}
