// Stand-in for Baidu Navigation's com.baidu.navisdk.BNaviEngineManager: only its engine-start listener is used.
package com.baidu.navisdk;

public class BNaviEngineManager {

    public interface NaviEngineInitListener {

        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
