// Stand-in for the scan callback of ScannerView (com.shouzhong.scanner): see ScannerView.
package com.shouzhong.scanner;

public interface Callback {
    void result(Result result);
}
