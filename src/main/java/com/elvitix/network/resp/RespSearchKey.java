package com.elvitix.network.resp;

/**
 * 搜索下拉信息
 */
public class RespSearchKey {
}
