package com.dalsaria.zenith.library.ui.online.view.onlineshowanswer;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.application.ZenithApplication;
import com.dalsaria.zenith.library.control.view.AutoViewHost;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.bll.event.ReviveCardEvent;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineOption;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineQuestionLookAnswer;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineQuestionLookAnswerResponse;
import com.dalsaria.zenith.library.provider.support.bridge.compat.RxCompatSchedulers;
import com.dalsaria.zenith.library.provider.support.bus.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * The right answer of a question, how many chose each option and whether the player was right.
 * A revive card spent on it is announced with a {@link ReviveCardEvent}.
 */
public class AnswerView extends AutoViewHost {
    private static final long SHOW_TIME = 8000;
    private final XZenithTextView questionText;
    private final XZenithTextView optionsText;
    private final XZenithTextView resultText;
    private Disposable disposable;

    public AnswerView(Context context, ViewGroup root) {
        super(context, root);
        inflate(context, R.layout.zenith_view_online_answer, this);
        questionText = findViewById(R.id.view_zenith_online_answer_title_tv);
        optionsText = findViewById(R.id.view_zenith_online_answer_options_tv);
        resultText = findViewById(R.id.view_zenith_online_answer_result_tv);
    }

    public void show(ZenithOnLineTimeLine timeLine) {
        disposable = ZenithApplication.instance.sessionComponent.zenithInteractor().requestAnswer(timeLine.getQid())
                .compose(RxCompatSchedulers.observableToMain())
                .subscribe(this::showAnswer, throwable -> Log.w(AnswerView.class.getSimpleName(), "answer", throwable));
    }

    private void showAnswer(ZenithOnLineQuestionLookAnswerResponse response) {
        ZenithOnLineQuestionLookAnswer answer = response.getOnLineQuestionAnswer();
        if (answer == null) {
            return;
        }
        questionText.setText(answer.getQuestion());
        StringBuilder options = new StringBuilder();
        if (answer.getOptionList() != null) {
            for (ZenithOnLineOption option : answer.getOptionList()) {
                options.append(option.getOptionDescription()).append("  ")
                        .append(option.getNum() == null ? 0 : option.getNum()).append("人\n");
            }
        }
        optionsText.setText(options.toString().trim());
        boolean right = Boolean.TRUE.equals(answer.getRight());
        resultText.setText((right ? "回答正确！" : "回答错误") + "  正确答案：" + answer.getAnswer());
        if (Boolean.TRUE.equals(answer.getCardUsed())) {
            EventBus.getInstance().post(new ReviveCardEvent(true, response.getUser() == null ? 0 : response.getUser().getCard()));
        }
        showFor(SHOW_TIME);
    }

    @Override
    protected void onHidden() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
