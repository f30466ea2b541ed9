/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: the body of a request
 * made by HttpUtils.sendSync; closing it releases the connection.
 */
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ResponseStream extends InputStream {

    private final HttpURLConnection connection;
    private final InputStream body;

    public ResponseStream(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.body = connection.getInputStream();
    }

    @Override
    public int read() throws IOException {
        return body.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return body.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            body.close();
        } finally {
            connection.disconnect();
        }
    }
}
