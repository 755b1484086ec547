// Stand-in for Huawei's owned purchases request (part of the IAP stand-in).
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
}
