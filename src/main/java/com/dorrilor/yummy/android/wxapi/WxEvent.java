package com.dorrilor.yummy.android.wxapi;

/**
 * EventBus payload for a WeChat callback; CommitOrderFragment receives it in onEventMainThread.
 */
public class WxEvent {
    /**
     * 0: the result of a SendAuth request, with the OAuth code in code.
     */
    private int operate;
    private String code;

    /**
     * Nothing is checked. code is kept as passed, so null and "" both reach getCode.
     */
    public WxEvent(int operate, String code) {
        this.operate = operate;
        this.code = code;
    }

    public int getOperate() {
        return operate;
    }

    /**
     * The authorisation code; empty or null when the user cancelled or denied the sign-in.
     */
    public String getCode() {
        return code;
    }
}
