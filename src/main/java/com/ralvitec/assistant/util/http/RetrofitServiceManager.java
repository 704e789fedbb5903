/*
 * Builds and hands out three preconfigured Retrofit clients, keyed by response format: JSON, XML,
 * or raw for any other key. All three share the same OkHttp setup: 15-second timeouts, an
 * interceptor that adds device and version headers, and a body-level logger. Each client targets a
 * base URL built from the api.host system property when it is constructed. getInstance picks the
 * matching holder singleton, and create turns a service interface into a callable proxy on that
 * client. Each construction also installs a process-wide RxJava error handler.
 */
package com.ralvitec.assistant.util.http;

import android.os.Build;

import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.util.DeviceIdUtil;
import com.ralvitec.assistant.util.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/*
 * 描    述：Retrofit管理类
 */
public class RetrofitServiceManager {

    private static final int DEFAULT_TIME_OUT = 15;//超时时间 15s
    private static final int DEFAULT_READ_TIME_OUT = 15;
    private Retrofit mRetrofit;

    public static final String DATA_TYPE_JSON = "json";
    public static final String DATA_TYPE_XML = "xml";
    public static final String DATA_TYPE_FILE = "file";
    public static final String TE_HOST = "http://192.168.9.203/";
    public static final String PE_HOST = "http://203.0.113.10/";
    public static final String BASE_API = "api/v2/";
    public static final String BASE_FILE_URL = "files/";

    /**
     * The host is read fresh on every call and defaults to PE_HOST. A value set through api.host
     * must end with a slash, because BASE_API is appended directly and the host and path would
     * otherwise run together.
     */
    public static String getHost() {
        return System.getProperty("api.host", PE_HOST);
    }

    public static String getBaseApi() {
        return getHost() + BASE_API;
    }

    /**
     * Produces host + "api/v2/files/". It is not used as a Retrofit base URL here.
     */
    public static String getBaseFileUrl() {
        return getBaseApi() + BASE_FILE_URL;
    }

    //构造方法私有
    private RetrofitServiceManager(String dataType) {

        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        //添加公共参数拦截器
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("Accept", "application/json")
                .addHeaderParams("Device-ID", DeviceIdUtil.readDeviceId(DyApplication.getInstance()))
                .addHeaderParams("Platform", "0")
                .addHeaderParams("App-Version", DyApplication.getInstance().getVersionName())
                .addHeaderParams("OS-Version", Build.VERSION.RELEASE)
                .build();
        // Application interceptors run in the order they are added. Adding this one first means
        // the logger below sees requests that already carry these headers.
        builder.addInterceptor(commonInterceptor);

        //添加网络请求日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                //message就是网络请求信息
                try {
                    // At BODY level the logger passes each header and body line separately. Only a
                    // line that parses as a JSON object takes this branch. Header lines, JSON
                    // arrays and plain text throw and fall to the catch below.
                    JSONObject jsonObject = new JSONObject(message);
                    String resp = StringEscapeUtils.unescapeJava(jsonObject.toString());
                    LogUtils.showLong("Retrofit", resp);
                } catch (Exception e) {
                    //message格式不是json,直接打印
                    LogUtils.showLong("Retrofit", message);
                }
            }
        });
        // BODY level reads and logs full request and response bodies, in addition to the headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        //创建retrofit对象
        Retrofit.Builder retrofitBuilder;
        // The three branches differ only in the converter factory. The base URL is computed here
        // once, so changing api.host after the holder has been initialised does not affect these
        // clients.
        if (DATA_TYPE_JSON.equals(dataType)) {
            retrofitBuilder = new Retrofit.Builder()
                    .client(builder.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(FastJsonConverterFactory.create())//添加Json转换工厂
                    .baseUrl(getBaseApi());
            mRetrofit = retrofitBuilder.build();
        } else if (DATA_TYPE_XML.equals(dataType)) {
            retrofitBuilder = new Retrofit.Builder()
                    .client(builder.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(SimpleXmlConverterFactory.create())//添加XML转换工厂
                    .baseUrl(getBaseApi());
            mRetrofit = retrofitBuilder.build();
        } else {
            // With no converter factory, services built on this client can only declare types that
            // Retrofit handles itself, such as ResponseBody.
            retrofitBuilder = new Retrofit.Builder()
                    .client(builder.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(getBaseApi());
            mRetrofit = retrofitBuilder.build();
        }
        // RxJavaPlugins holds a single global handler. Each of the three constructions replaces it
        // with an equivalent no-op consumer.
        setRxJavaErrorHandler();
    }

    //获取RetrofitServiceManager
    public static RetrofitServiceManager getInstance(String dataType) {
        // A null or unrecognised key falls through to the raw-format instance, because
        // DATA_TYPE_JSON.equals(null) is false.
        if (DATA_TYPE_JSON.equals(dataType)) {
            return SingletonHolder.INSTANCE_JSON;
        } else if (DATA_TYPE_XML.equals(dataType)) {
            return SingletonHolder.INSTANCE_XML;
        } else {
            return SingletonHolder.INSTANCE_FILE;
        }
    }

    /**
     * The JVM initialises this holder once, on its first access from getInstance. All three
     * managers are built together at that moment, even if only one is requested.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE_JSON = new RetrofitServiceManager(DATA_TYPE_JSON);
        private static final RetrofitServiceManager INSTANCE_XML = new RetrofitServiceManager(DATA_TYPE_XML);
        private static final RetrofitServiceManager INSTANCE_FILE = new RetrofitServiceManager(DATA_TYPE_FILE);
    }

    /**
     * 创建API Service 实例
     */
    public <T> T create(final Class<T> service) {
        // Retrofit rejects a service that is not an interface by throwing
        // IllegalArgumentException.
        return mRetrofit.create(service);
    }

    /**
     * 处理RxJava中发生的错误 - 如果没有提供,
     * 这个Android的应用程序将抛出OnErrorNotImplementedException
     */
    private void setRxJavaErrorHandler() {
        // Any error routed to the global RxJava handler is discarded by this empty consumer.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

}
