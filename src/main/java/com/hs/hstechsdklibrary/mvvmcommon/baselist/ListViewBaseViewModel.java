/*
 * Abstract view model for a paged list that is filled from network responses. A subclass supplies
 * the item binding, URL, parameters and headers. Each request goes through RequestInterfaces with
 * type 1 and this object as the callback. getDataSuccess then parses the response into the second
 * generic type and wraps each element, by reflection, in the first generic type before adding it
 * to observableList. refreshNum is shared state between the request methods, the binding commands
 * and both callbacks: page 1 clears the list and failure handling depends on it. requestMode
 * remembers the last HTTP method, so later refresh and load-more commands reuse it.
 */
package com.hs.hstechsdklibrary.mvvmcommon.baselist;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.http.HsTokenSdk;
import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.hstechsdklibrary.mvvmcommon.base.ItemViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingConsumer;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The reflection in getDataSuccess and setManualBindingData casts
 * getClass().getGenericSuperclass() to ParameterizedType. The concrete class must therefore extend
 * this class directly with real type arguments, for example ListViewBaseViewModel<OrderItemVM,
 * OrderBean>. If it does not, the cast throws inside the try blocks and no items are built.
 */
public abstract class ListViewBaseViewModel<T extends ItemViewModel, VM> extends NetWorkBaseViewModel {
    /**
     * get请求
     */
    public static final int GET = 10000;
    /**
     * post请求
     */
    public static final int POST = 10001;
    /**
     * Starts as POST, and each request overload overwrites it, so the commands repeat the method
     * of the most recent request.
     */
    private int requestMode = POST;
    /**
     * Page of the current request. The value 1 makes a successful response replace the list. Both
     * 1 and -1 make a failure show the full error state instead of a toast.
     */
    public int refreshNum = 1;
    //是否app为标头参数
    public boolean isAppKey = true;
    //是否有标头头部
    public boolean isHeaderParam = true;
    /**
     * Built by a field initializer, which runs before any subclass field is assigned. initBR and
     * initItemContentView should therefore return values that do not depend on subclass state.
     */
    public ItemBinding<T> itemBinding = ItemBinding.of(initBR(), initItemContentView());
    public final BindingRecyclerViewAdapter<T> adapter = new BindingRecyclerViewAdapter<T>();
    /**
     * Receives the item view models built from each response; the page-1 path clears it first.
     */
    public ObservableList<T> observableList = new ObservableArrayList<T>();
    /**
     * Flipped after every handled success, so listeners are notified even when the content is the
     * same.
     */
    public ObservableBoolean observable = new ObservableBoolean(false);
    /**
     * Flipped by the close command just before finish().
     */
    public ObservableBoolean finishObservable = new ObservableBoolean(false);
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<Boolean> isShowTitle = new ObservableField<>(false);
    public ObservableField<Boolean> isLeftTitle = new ObservableField<>(false);
    public ObservableField<Boolean> isRightTitle = new ObservableField<>(false);
    public ObservableField<Boolean> isRightImg = new ObservableField<>(false);
    public ObservableField<String> rightTitle = new ObservableField<>("");
    public ObservableField<Boolean> isBottomLauyou = new ObservableField<>(false);
    public ObservableField<Boolean> isTopLauyou = new ObservableField<>(false);
    //状态控制
    public MutableLiveData<Integer> loadingType = new MutableLiveData<>();
    //    刷新回调
    public BindingCommand onRefreshCommand;
    //    加载回调
    public BindingCommand onLoadMoreCommand;
    /**
     * 网络加载失败重新请求数据获取
     */
    public BindingCommand onReloadRequest;
    /**
     * 关闭界面
     */
    public BindingCommand close;
    /**
     * Wires the four binding commands, each of which reads isAppKey and requestMode when it runs
     * rather than at construction.
     */
    public ListViewBaseViewModel(Application application) {
        super(application);
        BindingConsumer RefreshEvent = new BindingConsumer() {
            @Override
            public void call(Object object) {
                // The command argument must be an Integer page number; any other type throws
                // ClassCastException here. Refresh and load-more both pass false, so neither shows
                // the progress dialog.
                refreshNum = (int) object;     //强制转为int类型,此处object必须为int类型
                if(isAppKey){
                    requestNetWork(refreshNum,requestMode,false);
                }else {
                    requestHeaderNetWork(refreshNum,requestMode,false);
                }
            }
        };
        onRefreshCommand = new BindingCommand(RefreshEvent);
        BindingConsumer LoadMoreEvent = new BindingConsumer() {
            @Override
            public void call(Object object) {
                refreshNum = (int) object;
                if(isAppKey){
                    requestNetWork(refreshNum,requestMode,false);
                }else {
                    requestHeaderNetWork(refreshNum,requestMode,false);
                }
            }

        };
        onLoadMoreCommand = new BindingCommand(LoadMoreEvent);
        // Retrying after a failure always restarts at page 1 with the dialog shown.
        BindingAction reload = new BindingAction() {
            @Override
            public void call() {
                //重新加载，默认第一页
                refreshNum = 1;
                if(isAppKey){
                    requestNetWork(refreshNum,requestMode,true);
                }else{
                    requestHeaderNetWork(refreshNum,requestMode,true);
                }
            }
        };
        onReloadRequest = new BindingCommand(reload);
        BindingAction finish = new BindingAction() {
            @Override
            public void call() {
                // Toggled rather than set to true, so repeated closes still change the value and
                // notify observers.
                finishObservable.set(!finishObservable.get());
                finish();
            }
        };
        close = new BindingCommand(finish);
    }
        /**
         * 初始化绑定model
         */
    public abstract int initBR();
    /**
     * 初始化绑定布局
     */
    public abstract int initItemContentView();

    /**
     * 默认以POST方式请求第一页
     */
    public void requestNetWork(){
        // Always sends a POST through the app-key path with the dialog, whatever isAppKey and
        // requestMode hold.
        refreshNum = 1;
        requestNetWork(1,POST,true);
    }
    /**
     * @param requestMode 请求方式，POST和GET
     */
    public void requestNetWork(int pageNumber,int requestMode,boolean isProcessDialog){
        // This overload leaves refreshNum untouched. Callers such as the commands set it first, so
        // a page above 1 appends to the list.
        this.requestMode  = requestMode;
        // A requestMode other than GET or POST sends nothing, though the value is still stored.
        if(requestMode== GET){
            RequestInterfaces.get(setNetWorkUrl(),setNetWorkParam(pageNumber), getLifecycleProvider(),1,isProcessDialog,this);
        }else if(requestMode== POST){
            RequestInterfaces.post("",setNetWorkUrl(),setNetWorkParam(pageNumber), getLifecycleProvider(),1,isProcessDialog,this);
        }
    }
    public void requestNetWork(HashMap<String,Object> params,int requestMode,boolean isProcessDialog){
        // Explicit parameter maps or entities are treated as a fresh first page: the response
        // replaces the list.
        this.refreshNum = 1;
        this.requestMode = requestMode;
        if(requestMode==GET){
            RequestInterfaces.get(setNetWorkUrl(),params, getLifecycleProvider(),1,isProcessDialog,this);
        }else if(requestMode==POST){
            RequestInterfaces.post("",setNetWorkUrl(),params, getLifecycleProvider(),1,isProcessDialog,this);
        }
    }
    public void requestNetWork(Object entity,int requestMode,boolean isProcessDialog){
        this.refreshNum = 1;
        this.requestMode = requestMode;
        if(requestMode==GET){
            RequestInterfaces.get(setNetWorkUrl(),entity, getLifecycleProvider(),1,isProcessDialog,this);
        }else if(requestMode==POST){
            // The POST branch also sends setHeaderParam(); the GET branch sends the entity alone.
            RequestInterfaces.post(setNetWorkUrl(),setHeaderParam(),entity, getLifecycleProvider(),1,isProcessDialog,this);
        }
    }
    /**
     * Unlike requestNetWork(int, ...), this overload records pageNumber itself.
     */
    public void requestHeaderNetWork(int pageNumber,int requestMode,boolean isProcessDialog){
        this.requestMode = requestMode;
        this.refreshNum = pageNumber;
        if(requestMode==GET){
            // isHeaderParam decides the payload. When true, the setNetWorkParam map is sent with
            // headers. When false, the setNetWorkObjecct result is sent, and headers are still
            // attached on POST.
            if(isHeaderParam){
                RequestInterfaces.get(setNetWorkUrl(),setNetWorkParam(pageNumber),setHeaderParam(), getLifecycleProvider(),1,isProcessDialog,this);
            }else{
                RequestInterfaces.get(setNetWorkUrl(),setNetWorkObjecct(pageNumber), getLifecycleProvider(),1,isProcessDialog,this);
            }
        }else if(requestMode==POST){
            if(isHeaderParam){
                RequestInterfaces.post("",setNetWorkUrl(),setHeaderParam(),setNetWorkParam(pageNumber), getLifecycleProvider(),1,isProcessDialog,this);
            }else{
                RequestInterfaces.post(setNetWorkUrl(),setHeaderParam(),setNetWorkObjecct(pageNumber), getLifecycleProvider(),1,isProcessDialog,this);

            }
        }
    }
    public void requestHeaderNetWork(HashMap<String,Object> params,int requestMode,boolean isProcessDialog){
        this.refreshNum = 1;
        this.requestMode = requestMode;
        if(requestMode==GET){
            if(isHeaderParam){
                RequestInterfaces.get(setNetWorkUrl(),params,setHeaderParam(), getLifecycleProvider(),1,isProcessDialog,this);
            }else {
                RequestInterfaces.get(setNetWorkUrl(),params, getLifecycleProvider(),1,isProcessDialog,this);
            }
        }else if(requestMode==POST){
            if(isHeaderParam){
                RequestInterfaces.post("",setNetWorkUrl(),setHeaderParam(),params, getLifecycleProvider(),1,isProcessDialog,this);
            }else {
                RequestInterfaces.post(setNetWorkUrl(),setHeaderParam(),params, getLifecycleProvider(),1,isProcessDialog,this);
            }
        }
    }
    public void requestHeaderNetWork(Object entity,int requestMode,boolean isProcessDialog){
        this.refreshNum = 1;
        this.requestMode = requestMode;
        if(requestMode==GET){
            if(isHeaderParam){
                RequestInterfaces.get(setNetWorkUrl(),entity,setHeaderParam(), getLifecycleProvider(),1,isProcessDialog,this);
            }else {
                RequestInterfaces.get(setNetWorkUrl(),entity, getLifecycleProvider(),1,isProcessDialog,this);
            }
        }else if(requestMode==POST){
            if(isHeaderParam){
                RequestInterfaces.post("",setNetWorkUrl(),setHeaderParam(),entity, getLifecycleProvider(),1,isProcessDialog,this);
            }else {
                RequestInterfaces.post(setNetWorkUrl(),setHeaderParam(),entity, getLifecycleProvider(),1,isProcessDialog,this);
            }
        }
    }
    /**
     * The caller supplies the headers directly instead of setHeaderParam(), and the response again
     * replaces the list.
     */
    public void requestNetWork(Map<String,String> header,HashMap<String,Object> params,int requestMode,boolean isProcessDialog){
        this.refreshNum = 1;
        this.requestMode = requestMode;
        if(requestMode==GET){
            RequestInterfaces.get(setNetWorkUrl(),params,header,
                    getLifecycleProvider(),1,isProcessDialog,this);

        }else if(requestMode==POST){
            RequestInterfaces.post("",setNetWorkUrl(),header,params,
                    getLifecycleProvider(),1,isProcessDialog,this);
        }
    }

    /**
     * 独立网络请求模式（请求地址需自己传递）
     * @param url
     * @param header
     * @param params
     * @param requestMode
     * @param isProcessDialog
     */
    public void requestNetWork(String url,HashMap<String,String> header,HashMap<String,Object> params,int requestMode,boolean isProcessDialog){
        // Uses the given url instead of setNetWorkUrl() and sends the given header map through
        // netGet or netPost.
        this.refreshNum = 1;
        this.requestMode = requestMode;
        if(requestMode==GET){
            RequestInterfaces.netGet(url,header,
                    getLifecycleProvider(),1,isProcessDialog,this);

        }else if(requestMode==POST){
            RequestInterfaces.netPost(url,header,
                    getLifecycleProvider(),1,isProcessDialog,this);
        }
    }
    @Override
    public void getDataSuccess(Object response, int type) {
        super.getDataSuccess(response, type);
        // Resets the state to content (0) before parsing. It is changed to the empty state (1)
        // below only when nothing is shown.
        loadingSuccess(0);
        loadingType.setValue(0);
        // Only type 1 is handled here, which is the type every request in this class passes.
        if (type == 1) {
            try {
                Type genericSuperclass = getClass().getGenericSuperclass();    //获取当前class直接继承的父类（包括泛型类型）
                ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;     //强制转为参数化类型，ParameterizedType可以获取参数类型的信息
                // Index 1 is the data class that each response element is parsed into, for example
                // OrderBean.
                Type type1 = parameterizedType.getActualTypeArguments()[1];         //获取参数化类型的数组，泛型可能有多个。需要的是泛型1
                Class clazz = (Class) type1;//获取了类的对象  转换为class
                List Data = ReturnDataUtils.returnObjectData(response,clazz,isVerify(),null);
                // Runs on every response, after parsing, and compares ReturnDataUtils.code against
                // the configured session codes.
                checkToken();
                // On page 1 the old items are dropped before the new ones are added. On later
                // pages the items are appended to what is already shown.
                if (refreshNum == 1){
                    observableList.clear();
                    adapter.notifyDataSetChanged();
                    refreshComplete();
                    if (Data==null||Data.size()==0){
                        loadingSuccess(1);
                        loadingType.setValue(1);
                    }
                }
                // Gives the footer the size of this page, or 0 when parsing returned null.
                uiRefreshObservable.isFootLayout.setValue(Data!=null?Data.size():0);
                if (Data != null) for (Object itemData : Data) {
                    Type genericSuperclass1 = getClass().getGenericSuperclass();    //获取当前class直接继承的父类（包括泛型类型）
                    ParameterizedType parameterizedType1 = (ParameterizedType) genericSuperclass1;     //强制转为参数化类型， ParameterizedType可以获取参数类型的信息
                    Type type2 = parameterizedType1.getActualTypeArguments()[0];        //获取参数化类型的数组，泛型可能有多个。需要的是泛型0
                    Class clazzz = (Class) type2;   //获取了类的对象  转换为class
                    // getConstructor needs an exact parameter match. With setClass() returning
                    // OrderListVM.class and data class OrderBean, OrderItemVM must declare a
                    // public OrderItemVM(OrderListVM, OrderBean). The new instance then receives
                    // (this, itemData).
                    Constructor mConstructor = clazzz.getConstructor(setClass(), clazz);  //获得构造器
                    T viewModel = (T) mConstructor.newInstance(this, itemData);
                    observableList.add(viewModel);
                    adapter.notifyDataSetChanged();
                }
                // Also catches the case where a later page arrives while the list is still empty,
                // showing the empty state.
                if(observableList.size()<=0){
                    loadingSuccess(1);
                    loadingType.setValue(1);
                }
                // Any exception above is only printed, which skips the remaining steps, including
                // this toggle.
                observable.set(!observable.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据返回码匹配登录失效配置，匹配到时通知界面
     */
    private void checkToken(){
        // Without HsTokenSdk initialised, or with an empty code list, it only logs and nothing is
        // posted.
        if(HsTokenSdk.isInit){
            List<TokenCodeBean> listCode = HsTokenSdk.getInstance().getListCode();
            if(listCode!=null&&listCode.size()>0){
                for (int i = 0; i < listCode.size(); i++) {
                    TokenCodeBean bean = listCode.get(i);
                    // The first matching code is posted to tokenLiveData and the loop stops, so
                    // duplicate codes later in the list are ignored.
                    if(bean.getCode().equals(ReturnDataUtils.code)){
                        uiRefreshObservable.tokenLiveData.setValue(listCode.get(i));
                        break;
                    }
                }
            }else{
                LogUtil.e("当前初始化tokenCode为空");
            }
        }else{
            LogUtil.e("登录过期跳转不可用，原因：HsTokenSdk没有初始化，请在Application调用HsTokenSdk.init()进行初始化");
        }
    }
    /**
     * Passed unchanged to ReturnDataUtils.returnObjectData when parsing each response.
     */
    public abstract boolean isVerify();
    /**
     * Must be the exact first parameter type of the item view model's constructor, and this object
     * must be an instance of it.
     */
    public abstract Class<?> setClass();
    /**
     * 初始化网络url
     */
    public abstract String setNetWorkUrl();

    /**
     * Called with the page number for each paged request; it builds the query or body map.
     */
    public abstract HashMap setNetWorkParam(int pageNumber);

    public abstract HashMap<String,String>setHeaderParam();
    /**
     * 标头使用对象的时候
     * @param pageNumber
     * @return
     */
    public abstract Object setNetWorkObjecct(int pageNumber);
    /**
     * Fills the list from data already in hand, without a request. Data must be a List of the
     * second generic type. refreshNum and the loading state are not changed.
     */
    public void setManualBindingData(Object Data){
        try {
            observableList.clear();
            adapter.notifyDataSetChanged();
            Type genericSuperclass = getClass().getGenericSuperclass();    //获取当前class直接继承的父类（包括泛型类型）
            ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;     //强制转为参数化类型，ParameterizedType可以获取参数类型的信息
            Type type1 = parameterizedType.getActualTypeArguments()[1];         //获取参数化类型的数组，泛型可能有多个。需要的是泛型1
            Class clazz = (Class) type1;//获取了类的对象  转换为class
            for (Object itemData : (List)Data) {
                Type genericSuperclass1 = getClass().getGenericSuperclass();    //获取当前class直接继承的父类（包括泛型类型）
                ParameterizedType parameterizedType1 = (ParameterizedType) genericSuperclass1;     //强制转为参数化类型， ParameterizedType可以获取参数类型的信息
                Type type2 = parameterizedType1.getActualTypeArguments()[0];        //获取参数化类型的数组，泛型可能有多个。需要的是泛型0
                Class clazzz = (Class) type2;   //获取了类的对象  转换为class
                Constructor mConstructor = clazzz.getConstructor(setClass(), clazz);  //获得构造器
                T viewModel = (T) mConstructor.newInstance(this, itemData);
                observableList.add(viewModel);
            }
            // Notifies once after the whole batch, unlike the per-item notify in getDataSuccess.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            // A failure part-way leaves the items added so far in the list and is only logged.
            LogUtil.d(e.toString());
        }
    }
    @Override
    public void getDataFail(String t) {
        dismissDialog();
        // Failure on the first page replaces the screen with an error state. For example, "服务器不可用"
        // gives 503 and any unlisted message gives 504. Failure on page 3 only shows a toast and
        // keeps the loaded items.
        if(refreshNum==-1||refreshNum==1){
            //此时的t为服务器返回的错误信息，例如：资源不存在，服务器不可用
            if(t.equals("资源不存在")){
                loadingNotFound(404);
            }else if(t.equals("服务器执行超时")){
                loadingNotFound(408);
            }else if(t.equals("服务器不可用")){
                loadingNotFound(503);
            }else{
                loadingNotFound(504);
            }
        } else{
            ToastUtils.showShortSafe("加载失败");
        }

        // Both indicators are stopped because the failed request may have come from either refresh
        // or load-more.
        refreshComplete();
        loadMoreComplete();
        LogUtil.d("错误的",t);
    }
    /**
     * Sets the page that the next response is judged against, so 1 makes it replace the list.
     */
    public void setPageNumber(int pageNumber){
        this.refreshNum = pageNumber;
    }

}
