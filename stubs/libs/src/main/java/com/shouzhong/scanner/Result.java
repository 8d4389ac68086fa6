// Stand-in for a scan result of ScannerView (com.shouzhong.scanner): the decoded text.
package com.shouzhong.scanner;

public class Result {
    public String data;
}
