/*
 * A country and its calling code, one row of the SMS_country table of the bundled constant
 * database: country (Simplified Chinese name), enName, big5 (Traditional name), prefix (e.g. 86).
 */
package com.weltario.sxchatapp.db.bean;

public class Prefix {

    private String country;
    private String enName;
    private String big5;
    private int prefix;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setBig5(String big5) {
        this.big5 = big5;
    }

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }
}
