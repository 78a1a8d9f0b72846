/*
 * Provides a lazily created singleton service factory; getInstance sets the shared default failure
 * tip from a string resource before building the first instance, and getService hands out cached
 * HTTP services.
 */
package com.hs.imlibrary.http.impl;

import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpServiceFactory4A;
import com.hs.imlibrary.http.HttpServiceRoot;

public class HttpServiceFactory4AJSONImpl extends HttpServiceFactory4A
{
	private static HttpServiceFactory4AJSONImpl instance = null;

	public static HttpServiceFactory4AJSONImpl getInstance()
	{
		if (instance == null)
		{
			HttpServiceFactory4A.defaultTipMsgIfFail = HsIMSdk.getAppContext().getString(R.string.general_network_failds);
			instance = new HttpServiceFactory4AJSONImpl();
		}
		return instance;
	}

	@Override
	public HttpServiceRoot getService(String key)
	{
		// 缓存的instance中有就返回没有就新建一个返回
		HttpServiceRoot ret = (HttpServiceRoot) getServiceInstances().get(key);

		// 默认服务接口哦
		if (ret == null && "default_service".equals(key))
		{
			ret = new HttpServiceJSONImpl(key, ConfigDefine.SERVER_CONTROLLER_URL_ROOT, "rest_post");
			addServices(ConfigDefine.SERVER_CONTROLLER_URL_ROOT, ret);
		}

		return ret;
	}
}
