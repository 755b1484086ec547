// Stand-in for Huawei's signed-in account (a sign-in service, not rebuilt here).
package com.huawei.hms.support.account.result;

public class AuthAccount {
}
