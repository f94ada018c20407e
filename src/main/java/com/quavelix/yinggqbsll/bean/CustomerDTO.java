/*
 * Customer profile: the mobile number plus five asset answers, each stored as an option index
 * where 0 means not chosen.
 */
package com.quavelix.yinggqbsll.bean;

/**
 * 用户信息；资产字段存的是选项序号，0 表示未选择
 */
public class CustomerDTO {
    /**
     * Has no setter, so it is filled only by reflection, as Gson does when it parses customer
     * JSON.
     */
    private String mobile;
    private long haveCreditCard;
    private long housePropety;
    private long carPropety;
    private long haveLoan;
    private long creditCase;

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the option index despite the is-prefix, as isHaveLoan does.
     */
    public long isHaveCreditCard() {
        return haveCreditCard;
    }

    public void setHaveCreditCard(long haveCreditCard) {
        this.haveCreditCard = haveCreditCard;
    }

    public long getHousePropety() {
        return housePropety;
    }

    public void setHousePropety(long housePropety) {
        this.housePropety = housePropety;
    }

    public long getCarPropety() {
        return carPropety;
    }

    public void setCarPropety(long carPropety) {
        this.carPropety = carPropety;
    }

    public long isHaveLoan() {
        return haveLoan;
    }

    public void setHaveLoan(long haveLoan) {
        this.haveLoan = haveLoan;
    }

    public long getCreditCase() {
        return creditCase;
    }

    public void setCreditCase(long creditCase) {
        this.creditCase = creditCase;
    }
}
