// Stand-in for Huawei HMS's ConnectionResult: why a HuaweiApiClient failed to connect (the
// stand-in's connect never fails).
package com.huawei.hms.api;

public class ConnectionResult {
}
