/*
 * A mutable holder for one stored file: its name, a minUrl and maxUrl pair of addresses, and an
 * MD5 code string. Each field has a plain getter and setter with no validation, and each starts as
 * null until set.
 */
package com.weltario.sxchatapp.utils.oss;

public class SaveFileEntry {

    private String fileName;
    private String minUrl;
    private String maxUrl;
    private String md5Code;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMinUrl() {
        return minUrl;
    }

    public void setMinUrl(String minUrl) {
        this.minUrl = minUrl;
    }

    public String getMaxUrl() {
        return maxUrl;
    }

    public void setMaxUrl(String maxUrl) {
        this.maxUrl = maxUrl;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public void setMd5Code(String md5Code) {
        this.md5Code = md5Code;
    }

}
