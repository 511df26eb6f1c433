// Stand-in for Huawei HMF's OnFailureListener (not served by any registry): told the exception of a Task that failed.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
