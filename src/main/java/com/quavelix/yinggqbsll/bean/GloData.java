/*
 * Process-wide static holder for the logged-in customer (null means logged out), a city list and
 * an unread count; nothing here persists them.
 */
package com.quavelix.yinggqbsll.bean;

import java.util.List;

/**
 * 全局数据：当前用户、城市列表、未读数
 */
public class GloData {
    private static CustomerDTO customerDTO;
    private static List<Province> list;
    private static int num;

    public static CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public static void setCustomerDTO(CustomerDTO customerDTO) {
        GloData.customerDTO = customerDTO;
    }

    public static void setList(List<Province> list) {
        GloData.list = list;
    }

    public static int getNum() {
        return num;
    }

    public static void setNum(int num) {
        GloData.num = num;
    }
}
