package com.briravio.wmlib.util;

/**
 * describe： 文明实践模块的配置
 */
public class Config {
    /**
     * 接口参数 appName：本应用在文明实践平台的名称（与 SendMsgUtil 发送验证码时的 appName 相同）
     */
    public static String APP_NAME = "示例应用";
}
