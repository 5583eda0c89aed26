// Stand-in for xUtils 2 (not served by any registry): HttpUtils.send performs the request with OkHttp 3 and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final long DEFAULT_CACHE_EXPIRY = 60 * 1000;

    /** Answers of GET requests by url, shared by every HttpUtils, as xUtils keeps them. */
    private static final Map<String, CachedResult> GET_CACHE = new HashMap<String, CachedResult>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int connectTimeout = DEFAULT_TIMEOUT;
    private int soTimeout = DEFAULT_TIMEOUT;
    private long currentCacheExpiry = DEFAULT_CACHE_EXPIRY;

    public HttpUtils() {
    }

    /** How long (ms) an answer to a GET request is reused for the same url. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentCacheExpiry = currRequestExpiry;
        return this;
    }

    /** Connect timeout in ms. */
    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    /** Read and write timeout in ms. */
    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    /**
     * This returns nothing, unlike xUtils 2, where send returns an HttpHandler that can cancel the
     * request. Here the caller cannot stop a request once it has started, and it always runs
     * through a new OkHttp client.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        if (params == null) {
            params = new RequestParams();
        }
        final String fullUrl = withQuery(url, params);
        final boolean cacheable = method == HttpRequest.HttpMethod.GET && currentCacheExpiry > 0;
        if (cacheable) {
            String cached = readCache(fullUrl);
            if (cached != null) {
                deliverSuccess(callBack, cached, 200);
                return;
            }
        }
        Request request;
        try {
            request = buildRequest(method, fullUrl, params);
        } catch (Exception e) {
            deliverFailure(callBack, new HttpException(e), e.getMessage());
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .build();
        final String charset = params.getCharset();
        final long expiry = currentCacheExpiry;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = readBody(response, charset);
                    int code = response.code();
                    if (code < 300) {
                        if (cacheable) {
                            writeCache(fullUrl, body, expiry);
                        }
                        deliverSuccess(callBack, body, code);
                    } else {
                        String reason = response.message();
                        deliverFailure(callBack, new HttpException(reason), reason);
                    }
                } catch (IOException e) {
                    deliverFailure(callBack, new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String withQuery(String url, RequestParams params) {
        List<NameValuePair> query = params.getQueryStringParams();
        if (query == null || query.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        try {
            for (int i = 0; i < query.size(); i++) {
                NameValuePair pair = query.get(i);
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), params.getCharset())).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), params.getCharset()));
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (String[] header : params.getHeaders()) {
            builder.addHeader(header[0], header[1]);
        }
        RequestBody body = null;
        HttpEntity entity = params.getBodyEntity();
        if (entity != null) {
            Header type = entity.getContentType();
            MediaType mediaType = type == null ? null : MediaType.parse(type.getValue());
            body = RequestBody.create(mediaType, EntityUtils.toByteArray(entity));
        } else if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
            body = RequestBody.create(null, new byte[0]);
        }
        if (method == HttpRequest.HttpMethod.GET) {
            body = null;
        }
        return builder.method(method.name(), body).build();
    }

    /**
     * The callers ask for gzip themselves, so OkHttp leaves the body as it came and it is
     * unpacked here.
     */
    private static String readBody(Response response, String defaultCharset) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        InputStream in = body.byteStream();
        String encoding = response.header("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding)) {
            in = new GZIPInputStream(in);
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            in = new InflaterInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        Charset charset = null;
        MediaType type = body.contentType();
        if (type != null) {
            charset = type.charset();
        }
        if (charset == null) {
            charset = Charset.forName(defaultCharset);
        }
        return new String(out.toByteArray(), charset);
    }

    private static String readCache(String url) {
        synchronized (GET_CACHE) {
            CachedResult cached = GET_CACHE.get(url);
            if (cached == null) {
                return null;
            }
            if (cached.expiresAt < System.currentTimeMillis()) {
                GET_CACHE.remove(url);
                return null;
            }
            return cached.result;
        }
    }

    private static void writeCache(String url, String result, long expiry) {
        synchronized (GET_CACHE) {
            GET_CACHE.put(url, new CachedResult(result, System.currentTimeMillis() + expiry));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(final RequestCallBack<T> callBack, final String body, final int code) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) body, code));
            }
        });
    }

    private static <T> void deliverFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static class CachedResult {
        final String result;
        final long expiresAt;

        CachedResult(String result, long expiresAt) {
            this.result = result;
            this.expiresAt = expiresAt;
        }
    }
}
