package com.dalsaria.launcher.bll.interactor.base;

/**
 * The settings the server gives the "about" screen (thirdpart/getconfig).
 */
public class GlobalConfig {
    private String contactPic;
    private String copyrightInfor;

    public String getContactPic() {
        return contactPic;
    }

    public String getCopyrightInfor() {
        return copyrightInfor;
    }
}
