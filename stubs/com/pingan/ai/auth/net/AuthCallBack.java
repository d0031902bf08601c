/*
 * Stand-in for the licence SDK's server callback (its server side is not in the tree and no
 * registry serves it).
 */
package com.pingan.ai.auth.net;

/** The answer of the licence server: the response JSON, or a failed request. */
public interface AuthCallBack {
    void success(String response);

    void failed();
}
