/*
 * Recommended loan product with an id, name, page url, and category and tag ids.
 */
package com.quavelix.yinggqbsll.bean;

/**
 * 推荐的贷款产品
 */
public class TuiJian {
    public int id;
    public String name;
    public String url;
    public int flag;
    public int currentCategoryId;
    public int currentTagId;
}
