package com.dalsaria.euthenia.provider.bll.entry;

/**
 * 广告位. The id is the "adposition" value sent to the ad server and stored in the
 * advertisement table's ad_position column.
 */
public enum AdPosition {
    SPLASH(1),
    AD_EXIT(2),
    VIDEO_FLOAT(3),
    VIDEO_PAUSE(4),
    VIDEO_PRE(5),
    SCREEN_SAVER(6);

    public final int id;

    AdPosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
