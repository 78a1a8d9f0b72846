/*
 * Keeps a map of named HttpServiceRoot objects that a subclass looks up through its own
 * getService. The map is created on first use through createServiceInstances, which a subclass may
 * override to supply its own map. Each addServices overload that takes a base URL and key funnels
 * into the four-argument form, which checks the name and the refresh flag, builds the service and
 * stores it through the two-argument form. getDefaultService asks getService for the name
 * default_service.
 */
package com.hs.imlibrary.http;

import android.util.Log;

import com.hs.imlibrary.util.CommonUtils;

import java.util.HashMap;

/**
 *  项目的ServiceFactory实现时需要继承此root.
 */
public abstract class ServiceFactoryRoot4A {

    private final String TAG = ServiceFactoryRoot4A.class.getSimpleName() ;
    /**
     * 网络访问api接口（默认）。
     */
    public static final String DEFAULT_SERVICE_NAME = "default_service";
    /**
     * 保存所有的service对象集（以服务名称为key）。
     */
    protected HashMap<String, HttpServiceRoot> serviceInstances = null;


	/**
	 * Called from getServiceInstances only while the map is still null.
	 */
	protected  HashMap<String, HttpServiceRoot> createServiceInstances() {
        return new HashMap<String, HttpServiceRoot>();
    }

    protected HashMap<String, HttpServiceRoot> getServiceInstances() {
        // The field stays null until this getter runs once, so reading serviceInstances directly
        // before then gives null.
        if (this.serviceInstances == null) {
            this.serviceInstances = createServiceInstances();
        }
        return this.serviceInstances;
    }

    public abstract HttpServiceRoot getService(String paramString);

    /**
     * 向Service列表添加新的Service类(默认ServiceNmae = "default_service").
     *
     * @param baseURL BASE_URL
     * @param paramsAESKey 默认参数加密key
     */
    public void addServices(String baseURL, String paramsAESKey)
    {
        // With refresh false, an existing default_service entry is kept and this call adds
        // nothing.
        addServices(baseURL, paramsAESKey, false);
    }

    /**
     * 向Service列表添加新的Service类（默认ServiceNmae = "default_service"）.
     *
     * @param baseURL BASE_URL
     * @param paramsAESKey 默认参数加密key
     * @param refresh Service存在时是否覆盖
     */
    public void addServices(String baseURL, String paramsAESKey, boolean refresh)
    {
        addServices("default_service", baseURL, paramsAESKey, refresh);
    }

    /**
     * 向Service列表添加新的Service类.
     *
     * @param serviceName Service名称
     * @param baseURL BASE_URL
     * @param paramsAESKey 默认参数加密key
     */
    public void addServices(String serviceName, String baseURL, String paramsAESKey)
    {
        addServices(serviceName, baseURL, paramsAESKey, false);
    }

    /**
     * 向Service列表添加新的Service类.
     *
     * @param serviceName Service名称
     * @param baseURL BASE_URL
     * @param paramsAESKey 默认参数加密key
     * @param refresh  是否能覆盖相同serviceName的service实现
     */
    public void addServices(String serviceName, String baseURL, String paramsAESKey, boolean refresh) {
        // An empty name is logged and nothing is added.
        if (CommonUtils.isStringEmpty(serviceName, true)) {
            Log.e(this.TAG, "addServices时，服务名称不可为空，增加新服务到服务列表失败！");
            return;
        }
        // With refresh false an existing entry wins and the call is logged and dropped; with
        // refresh true the new service replaces it.
        if ((getServiceInstances().containsKey(serviceName)) && (!refresh)) {
            Log.e(this.TAG, "addServices时，服务" + serviceName + "已经存在，再新添加到它到服务列表失败！");
            return;
        }
        HttpServiceRoot defaultService = null;

        defaultService = new HttpServiceRoot(serviceName, baseURL, paramsAESKey);

        addServices(serviceName, defaultService);
    }

    public void addServices(String servicesName, HttpServiceRoot service)
    {
        // Puts without the name or refresh checks, so it replaces any service already stored under
        // the same name.
        getServiceInstances().put(servicesName, service);
    }

    /**
     * 获取默认的Service对象.
     *
     * @return Service对象
     */
    public HttpServiceRoot getDefaultService()
    {
        // Uses the same literal that the default addServices overloads store under, and the lookup
        // itself is left to the subclass's getService.
        return getService("default_service");
    }


}
