package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;

import io.reactivex.n;

import java.util.List;

public interface SettingInteractor {

    /**
     * Most setters and checks return boxed Boolean. Unboxing a null result, for example in an if
     * condition, throws NullPointerException. setOptionE, isFeatureV and isFeatureY return
     * primitive boolean and cannot be null.
     */
    Boolean setEnabled(Boolean isEnabled);

    Boolean setOptionA(boolean isOPTA);

    Boolean setOptionB(boolean isOPTB);

    Boolean setOptionC(boolean isOPTC);

    Boolean setOptionD(boolean isOPTD);

    boolean setOptionE(boolean isOPTE);

    Boolean setLastTime(Long lastTime);

    n<String> getLastVersion();

    /**
     * Transmission users are queried per package name and delivered asynchronously.
     */
    n<List<TransmissionUserInfo>> getTransmissionUsers(String pkgName);

    void saveTransmissionUser(String iconPkg);

    void deleteTransmissionUser(final String pkgName);

    n<String> getLastToken();

    Boolean isFeatureG();

    Boolean isFeatureH();

    Boolean isFeatureI();

    Boolean isFeatureJ();

    Boolean isFeatureK();

    Boolean isFeatureL();

    Boolean isFeatureM();

    Boolean isFeatureN();

    Boolean isFeatureO();

    Boolean isFeatureP();

    Boolean isFeatureQ();

    Boolean isFeatureR();

    String getFeatureName();

    Boolean isFeatureT();

    String getFeatureValue();

    boolean isFeatureV();

    void resetFeatures();

    int getFeatureCount();

    boolean isFeatureY();

    int getFeatureLevel();

    n<String> observeFeature(String key, String hint);

    Boolean setFeatureT(boolean isEnabled);

    Boolean setFeatureU(boolean isEnabled);

    Boolean setFeatureV(boolean isEnabled);

    Boolean setFeatureW(boolean isEnabled);

    Boolean setFeatureX(boolean isEnabled);

    Boolean setFeatureY(boolean isEnabled);

    Boolean setFeatureZ(boolean isEnabled);

    void removeTransmissionUser(String pkgName);
}
