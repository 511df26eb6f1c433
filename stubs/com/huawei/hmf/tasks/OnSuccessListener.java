// Stand-in for Huawei HMF's OnSuccessListener (not served by any registry): told the result of a Task that succeeded.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
