/*
 * Loan product as parsed by Gson; url is the apply page.
 */
package com.quavelix.yinggqbsll.bean;

/**
 * 贷款产品
 */
public class LoanList {
    public int id;
    public String name;
    public String intro;
    public String url;
}
