// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException: a failed request
// (an answer outside 2xx, or an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause.toString(), cause);
    }
}
