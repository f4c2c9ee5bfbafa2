package com.dalsaria.zenith.library.provider.bll.interactor;

import com.dalsaria.zenith.library.provider.dal.net.http.ZenithApi;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithBaseHttpResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithCashLogResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithExplainResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithGameInfoResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithMainConfigResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithRankingResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithTeamModeResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithUserInfoResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineBaseResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineQuestionInfoResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineQuestionLookAnswerResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineTimeLineGeneralInfoResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineWinResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineWinnerResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnlineBarrageResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnlineSelfCommentResponse;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnlineTeamResponse;
import com.wangjie.dal.request.core.request.XRequest;

import io.reactivex.Observable;

/**
 * The game server's endpoints, each under {@link ZenithApi#baseUrl()}. The request interceptors
 * add the user's token, the common parameters and the sign; the response interceptor turns a
 * code other than 0 into an error.
 */
public class ZenithInteractor {

    public Observable<ZenithUserInfoResponse> login(String wechatCode) {
        return post("user/login").addParameter("code", wechatCode).observable(ZenithUserInfoResponse.class);
    }

    public Observable<ZenithUserInfoResponse> requestUserInfo() {
        return get("user/info").observable(ZenithUserInfoResponse.class);
    }

    public Observable<ZenithGameInfoResponse> requestGameInfo() {
        return get("game/info").observable(ZenithGameInfoResponse.class);
    }

    public Observable<ZenithMainConfigResponse> requestMainConfig() {
        return get("main/config").observable(ZenithMainConfigResponse.class);
    }

    /**
     * type 1, 2 or 3: the three ranking tabs.
     */
    public Observable<ZenithRankingResponse> requestRanking(int type) {
        return get("ranking/list").addParameter("type", type).observable(ZenithRankingResponse.class);
    }

    public Observable<ZenithTeamModeResponse> requestTeamMode() {
        return get("team/mode").observable(ZenithTeamModeResponse.class);
    }

    public Observable<ZenithCashLogResponse> requestCashLog() {
        return get("cash/log").observable(ZenithCashLogResponse.class);
    }

    public Observable<ZenithBaseHttpResponse> sendWithdrawCode(String phone) {
        return post("cash/code").addParameter("phone", phone).observable(ZenithBaseHttpResponse.class);
    }

    public Observable<ZenithBaseHttpResponse> withdraw(String name, String alipay, String phone, String code) {
        return post("cash/withdraw").addParameter("aliname", name).addParameter("alipay", alipay)
                .addParameter("phone", phone).addParameter("code", code).observable(ZenithBaseHttpResponse.class);
    }

    public Observable<ZenithExplainResponse> requestExplain() {
        return get("explain/config").observable(ZenithExplainResponse.class);
    }

    public Observable<ZenithOnLineTimeLineGeneralInfoResponse> requestTimeLine() {
        return get("online/timeline").observable(ZenithOnLineTimeLineGeneralInfoResponse.class);
    }

    public Observable<ZenithOnLineQuestionInfoResponse> requestQuestion(int qid) {
        return get("online/question").addParameter("qid", qid).observable(ZenithOnLineQuestionInfoResponse.class);
    }

    public Observable<ZenithOnLineBaseResponse> answer(int qid, String option) {
        return post("online/answer").addParameter("qid", qid).addParameter("option", option)
                .observable(ZenithOnLineBaseResponse.class);
    }

    public Observable<ZenithOnLineQuestionLookAnswerResponse> requestAnswer(int qid) {
        return get("online/result").addParameter("qid", qid).observable(ZenithOnLineQuestionLookAnswerResponse.class);
    }

    public Observable<ZenithOnLineWinResponse> requestWin() {
        return get("online/win").observable(ZenithOnLineWinResponse.class);
    }

    public Observable<ZenithOnLineWinnerResponse> requestWinners() {
        return get("online/winner").observable(ZenithOnLineWinnerResponse.class);
    }

    public Observable<ZenithOnlineBarrageResponse> requestBarrage() {
        return get("online/barrage").observable(ZenithOnlineBarrageResponse.class);
    }

    public Observable<ZenithOnlineSelfCommentResponse> requestSelfComments() {
        return get("online/comment").observable(ZenithOnlineSelfCommentResponse.class);
    }

    public Observable<ZenithOnlineTeamResponse> requestTeam() {
        return get("online/team").observable(ZenithOnlineTeamResponse.class);
    }

    private static XRequest get(String path) {
        return XRequest.create(ZenithApi.url(path)).get();
    }

    private static XRequest post(String path) {
        return XRequest.create(ZenithApi.url(path)).post();
    }
}
