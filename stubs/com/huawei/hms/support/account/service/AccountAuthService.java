// Stand-in for Huawei's account service (a sign-in service, not rebuilt here).
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.result.AuthAccount;

public interface AccountAuthService {

    Task<AuthAccount> silentSignIn();

    Task<Void> signOut();
}
