/*
 * Declares one callback through which an implementer receives a CustomerDTO.
 */
package com.renvino.haojievv.callback;

import com.renvino.haojievv.bean.CustomerDTO;

/**
 * 我的借贷资料--跳转回调
 * 
 */
public interface UpdataInfoCallback {

	public void getCustomerDTO(CustomerDTO customerDTO);

}
