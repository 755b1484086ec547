// Stand-in for Huawei's task listener (part of the HMS stand-ins).
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
