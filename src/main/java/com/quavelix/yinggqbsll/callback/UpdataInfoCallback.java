/*
 * Single-method listener through which a CustomerDTO is handed to a receiver.
 */
package com.quavelix.yinggqbsll.callback;

import com.quavelix.yinggqbsll.bean.CustomerDTO;

/**
 * 用户修改信息后回调
 */

public interface UpdataInfoCallback {

    void getCustomerDTO(CustomerDTO customerDTO);
}
