package com.dalsaria.hqplayer;

/**
 * Player settings shared by every HqVideoView. The player type (178 or 981) and codec type (358 or
 * 400) are kept for the views; on Android's MediaPlayer each type plays through the same decoder.
 */
public class HqMediaPlayerManager {
    private static final HqMediaPlayerManager instance = new HqMediaPlayerManager();
    private boolean showHqPlayerInfo;
    private int playerType = 178;
    private int playerCodecType;
    private boolean surfaceView;

    public static HqMediaPlayerManager getInstance() {
        return instance;
    }

    public void setShowHqPlayerInfo(boolean showHqPlayerInfo) {
        this.showHqPlayerInfo = showHqPlayerInfo;
    }

    public boolean isShowHqPlayerInfo() {
        return showHqPlayerInfo;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerCodecType() {
        return playerCodecType;
    }

    public void setPlayerCodecType(int playerCodecType) {
        this.playerCodecType = playerCodecType;
    }

    /**
     * true draws the video on a SurfaceView, false on a TextureView.
     */
    public void setSurfaceView(boolean surfaceView) {
        this.surfaceView = surfaceView;
    }

    public boolean isSurfaceView() {
        return surfaceView;
    }
}
