// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: the body fields of a request,
// text or files, in the order they were added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    // {name, value}: value is a String (or null) or a File
    private final List<Object[]> params = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        params.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        params.add(new Object[]{name, file});
    }

    public List<Object[]> getParams() {
        return params;
    }
}
