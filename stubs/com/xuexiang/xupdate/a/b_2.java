package com.xuexiang.xupdate.a;

import com.xuexiang.xupdate.entity.UpdateError;

/**
 * Stand-in for XUpdate's OnUpdateFailureListener (not served here): told when an update fails.
 */
public interface b_2 {
    void a(UpdateError error);
}
