package com.zentaria.publics.net;

public interface NetCallBack {
	/**
	 * 成功后调用
	 * @param url 访问的接口
	 * @param jsonStr 返回的字符串
	 */
	void onSuccess(String url, String jsonStr);
	
	/**
	 * 接口请求失败(断网，服务器失败)
	 * @param url 访问的接口
	 * @param msg 失败后返回的信息
	 */
	void onFail(String url, String msg);

    /**
     * Called when there is no network, as a separate case from onFail.
     */
    void onNoNet();
}
