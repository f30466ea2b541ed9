/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: HTTP over
 * HttpURLConnection. send() reads the body as text and download() writes it to a file, both on a
 * shared thread pool with callbacks on the main thread; sendSync() runs on the caller's thread.
 * Query parameters are read through RequestParams.getQueryStringParams() when the request is made
 * and appended to the url for every method. No response cache is kept, so every request goes to
 * the server.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.RequestTask;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_POOL_SIZE = 3;

    private static final ThreadPoolExecutor EXECUTOR;

    static {
        final AtomicInteger count = new AtomicInteger();
        EXECUTOR = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HttpUtils #" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final int timeout;
    private final String userAgent;
    private javax.net.ssl.SSLSocketFactory sslSocketFactory;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT, null);
    }

    public HttpUtils(int connTimeout) {
        this(connTimeout, null);
    }

    public HttpUtils(String userAgent) {
        this(DEFAULT_TIMEOUT, userAgent);
    }

    public HttpUtils(int connTimeout, String userAgent) {
        this.timeout = connTimeout;
        this.userAgent = userAgent;
    }

    /** No response cache is kept here; the size is accepted for the callers' sake. */
    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        return this;
    }

    /** No response cache is kept here; the expiry is accepted for the callers' sake. */
    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        return this;
    }

    /** No response cache is kept here; the expiry is accepted for the callers' sake. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    /** Sets the number of requests the shared pool runs at once. */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            synchronized (EXECUTOR) {
                if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
                    EXECUTOR.setMaximumPoolSize(threadPoolSize);
                    EXECUTOR.setCorePoolSize(threadPoolSize);
                } else {
                    EXECUTOR.setCorePoolSize(threadPoolSize);
                    EXECUTOR.setMaximumPoolSize(threadPoolSize);
                }
            }
        }
        return this;
    }

    /** https requests of this HttpUtils open their TLS sockets through the given factory. */
    public HttpUtils configSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory factory) {
        this.sslSocketFactory = factory == null ? null : new LayeredFactory(factory);
        return this;
    }

    /** Sends without parameters; does not pass through the params overload. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return doSend(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return doSend(method, url, params, callBack);
    }

    private <T> HttpHandler<T> doSend(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                      RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(callBack);
        String charset = params == null ? "UTF-8" : params.getCharset();
        EXECUTOR.execute(RequestTask.text(handler, new RequestTask.Connector() {
            @Override
            public HttpURLConnection open(long rangeStart) throws IOException {
                return connect(method, url, params, rangeStart);
            }
        }, charset));
        return handler;
    }

    /** Sends without parameters; does not pass through the params overload. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
        return doSendSync(method, url, null);
    }

    /** Throws HttpException carrying the status when the server answers 300 or above. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        return doSendSync(method, url, params);
    }

    private ResponseStream doSendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection c = null;
        try {
            c = connect(method, url, params, 0);
            int code = c.getResponseCode();
            if (code >= 300) {
                String reason = c.getResponseMessage();
                c.disconnect();
                throw new HttpException(code, reason);
            }
            return new ResponseStream(c);
        } catch (IOException e) {
            if (c != null) {
                c.disconnect();
            }
            throw new HttpException(e);
        }
    }

    /**
     * Downloads url into target. autoResume continues a partial target file with a range request;
     * autoRename renames the finished file to the name in the response's Content-Disposition.
     */
    public HttpHandler<File> download(final String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(callBack);
        EXECUTOR.execute(RequestTask.download(handler, new RequestTask.Connector() {
            @Override
            public HttpURLConnection open(long rangeStart) throws IOException {
                return connect(HttpRequest.HttpMethod.GET, url, null, rangeStart);
            }
        }, target, autoResume, autoRename));
        return handler;
    }

    private HttpURLConnection connect(HttpRequest.HttpMethod method, String url, RequestParams params, long rangeStart)
            throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setRequestMethod(method.toString());
        if (userAgent != null) {
            c.setRequestProperty("User-Agent", userAgent);
        }
        if (sslSocketFactory != null && c instanceof HttpsURLConnection) {
            ((HttpsURLConnection) c).setSSLSocketFactory(sslSocketFactory);
        }
        if (rangeStart > 0) {
            c.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
            // the parameters travel in the url, so the body is empty
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(0);
            c.getOutputStream().close();
        }
        return c;
    }

    private static String withQuery(String url, RequestParams params) throws UnsupportedEncodingException {
        if (params == null) {
            return url;
        }
        // Only the query-string parameters are read, and POST and PUT go out with an empty body.
        // xUtils also writes the body parameters of RequestParams as the request entity.
        List<NameValuePair> pairs = params.getQueryStringParams();
        if (pairs == null || pairs.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (NameValuePair pair : pairs) {
            sb.append(separator);
            separator = '&';
            sb.append(URLEncoder.encode(pair.getName(), params.getCharset())).append('=');
            if (pair.getValue() != null) {
                sb.append(URLEncoder.encode(pair.getValue(), params.getCharset()));
            }
        }
        return sb.toString();
    }

    /** Lets HttpsURLConnection layer its TLS sockets through the app's Apache SSLSocketFactory. */
    private static final class LayeredFactory extends javax.net.ssl.SSLSocketFactory {
        private final org.apache.http.conn.ssl.SSLSocketFactory apache;
        private final javax.net.ssl.SSLSocketFactory platform =
                (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();

        LayeredFactory(org.apache.http.conn.ssl.SSLSocketFactory apache) {
            this.apache = apache;
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return apache.createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return createSocket(new Socket(host, port), host, port, true);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return createSocket(new Socket(host, port), host.getHostName(), port, true);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            return createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return platform.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return platform.getSupportedCipherSuites();
        }
    }
}
