/*
 * A recommended product plus the time it was viewed.
 */
package com.quavelix.yinggqbsll.adapter;

import com.quavelix.yinggqbsll.bean.TuiJian;

/**
 * 一条浏览记录：浏览过的产品和浏览时间
 */
public class LookBean extends TuiJian {
    public String time;
}
