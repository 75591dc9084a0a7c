// Stand-in for the yzq zxing scanner library's ZxingConfig, which Maven Central does not serve: the options the
// app sets, kept as fields (the scanner stand-in has no camera view to style).
package com.sollavia.nblock.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Setters only; the library's class also has getters.
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep, shake, decodeBarCode, fullScreenScan;
    private int reactColor, frameLineColor;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }
}
