/*
 * Enum of ad media kinds, each paired with an integer code.
 */
package ads.sdk.core.data.local.db.entity;

/**
 * 广告媒体类型
 */
public enum AdMediaType {
    IMAGE(1),
    VIDEO(2),
    /**
     * 动态图片
     */
    IMAGE_GIF(3),

    UNKNOWN(-1),

    TEST_TEXT(-1001),

    APP(4);

    public int value;

    AdMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares by int value, so an Integer 3 counts as a GIF. A null argument returns false before
     * any unboxing can happen.
     */
    public static boolean isImageOrGif(Integer adType) {
        return adType != null && (IMAGE.value == adType || IMAGE_GIF.value == adType);
    }


}
