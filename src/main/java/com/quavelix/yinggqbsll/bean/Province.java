/*
 * City entry with a numeric id and display name, kept in GloData.
 */
package com.quavelix.yinggqbsll.bean;

/**
 * 城市
 */
public class Province {
    public int id;
    public String name;
}
