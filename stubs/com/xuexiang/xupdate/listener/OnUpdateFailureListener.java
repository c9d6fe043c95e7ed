package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

/**
 * Stand-in for XUpdate's OnUpdateFailureListener (not served here): told when an update fails.
 */
public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
