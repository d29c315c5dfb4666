package com.zentaria.dallas_core.app;

/**
 * @attention 这里主要是保存一些上下文信息在
 */
public enum ConfigKeys {
    /**
     * Each constant is a key to one shared configuration value. The key is the name, not the
     * comment.
     */
    API_HOST,//客户端应用 请求的基地址
    IWX_API_HOST,//服务端提供的新接口的基地址
    APPLICATION_CONTEXT,//上下文
    CONFIG_READY,//配置是否全部加载
    WE_CHAT_APP_ID,//wx的id
    WE_CHAT_APP_SECRET,//wx秘钥
    ACTIVITY,//ac
    HANDLER,//handler
    JAVASCRIPT_INTERFACE  //wx js交互的信息
}
