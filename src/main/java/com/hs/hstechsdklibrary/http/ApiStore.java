/*
 * Declares the Retrofit calls the request helpers use. Each method takes its target address
 * through @Url, so the address is chosen per call, and returns the raw ResponseBody as an RxJava
 * Observable for the caller to parse. The overloads differ in where data goes: @QueryMap puts a
 * map into the query string, @Body sends an object or a prebuilt RequestBody through the
 * configured converter, @HeaderMap adds per-call headers, and @Multipart with @Part uploads one
 * file part.
 */
package com.hs.hstechsdklibrary.http;

import com.hs.hstechsdklibrary.commonutil.http.RequestBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiStore {
    //    上传文件
    @Multipart
    @POST
    Observable<ResponseBody> post(@Url String url, @Part MultipartBody.Part file);

    @GET
    Observable<ResponseBody> tokenGet(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Even on this POST the map goes into the query string, not the body.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @QueryMap Map<String, Object> param);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body Object param);

    /**
     * The signed path uses this overload: the RequestBean carries bizContent, timestamp, version
     * and sign as built by ParameterUtils.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBean param);

    @POST
    Observable<ResponseBody> netPost(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> param);

    @POST
    Observable<ResponseBody> post(@Url String url, @QueryMap Map<String, Object> param, @Body Object body);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body Object body, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> post(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBean param);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    @GET
    Observable<ResponseBody> get(@Url String url);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> requestBodyMap);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> requestBodyMap, @HeaderMap Map<String, String> headers);

    Observable<ResponseBody> get(@Url String url, @Body Object body);

    @GET
    Observable<ResponseBody> get(@Url String url, @Body Object body, @HeaderMap Map<String, String> headers);

}
