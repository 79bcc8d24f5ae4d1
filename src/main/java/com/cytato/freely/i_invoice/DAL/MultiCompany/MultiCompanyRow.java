/*
 * Plain holder of one company's name, ToKen, expiry text, picture URL and CountDown value, with no
 * checks in any setter.
 */
package com.cytato.freely.i_invoice.DAL.MultiCompany;

public abstract class MultiCompanyRow {
    private String CompanyName;
    private String ToKen;
    /**
     * Stored as ready-made text, and MultiCompanyAdapter shows it unchanged, so any date
     * formatting happens before setExpiredDate.
     */
    private String ExpiredDate;
    private String PictureURL;
    /**
     * Stays 0 until setCountDown is called.
     */
    private int CountDown;

    public String getCompanyName() {return CompanyName;    }
    public void setCompanyName(String companyName) {CompanyName = companyName; }

    public String getToKen() {return ToKen; }
    public void setToKen(String toKen) {ToKen = toKen; }

    public String getExpiredDate() { return ExpiredDate; }
    public void setExpiredDate(String expiredDate) {
        ExpiredDate = expiredDate;
    }

    public String getPictureURL() { return PictureURL; }
    public void setPictureURL(String pictureURL) {
        PictureURL = pictureURL;
    }

    public int getCountDown() {
        return CountDown;
    }
    public void setCountDown(int countDown) {
        CountDown = countDown;
    }

}
