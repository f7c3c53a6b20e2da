// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo: carries the answer's body in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
