package com.kc.dw.core.domain;

/**
 * One ad source: its sdk name, the adapter class, the sdk's init class and the drawing mode.
 */
@com.qihoo.SdkProtected.OSETSDK.a_2
public class SdkAdInfo {
    private String sdk;
    private String cls;
    private String initCls;
    private int drawing;

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getInitCls() {
        return initCls;
    }

    public void setInitCls(String initCls) {
        this.initCls = initCls;
    }

    public int getDrawing() {
        return drawing;
    }

    public void setDrawing(int drawing) {
        this.drawing = drawing;
    }
}
