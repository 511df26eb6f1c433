package com.dalnezo.common.utils.protocol;

/**
 * Told when a ProtocolBaseDialog closes.
 */
public interface ICloseDlgListener {

    void onCloseDlg();
}
