/*
 * Same hosts as Beta and Stg1; only the name stg5, stored under the env-name key, differs.
 */
package com.pingan.common.core.env.impl;

import app.net.api.ServerConfig;

/**
 * The fifth test environment ("stg5"): its hosts are ServerConfig's Beta set.
 */
public class Stg5 extends ServerSetEnv {
    public Stg5() {
        super("stg5", ServerConfig.apiBeta1, ServerConfig.webBeta1);
    }
}
