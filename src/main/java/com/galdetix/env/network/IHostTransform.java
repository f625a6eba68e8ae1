package com.galdetix.env.network;

/**
 * 把线上域名换成指定环境（测试、开发）的域名
 */
public interface IHostTransform {

    String convertHost(String originalHost, String env);
}
