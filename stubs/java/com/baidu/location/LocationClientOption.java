// Stand-in for Baidu Location's com.baidu.location.LocationClientOption: the stand-in client takes
// any fix Android has, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setAddrType(String addrType) {
    }
}
