/*
 * Same hosts as Beta and Stg5; only the name stg1, stored under the env-name key, differs.
 */
package com.pingan.common.core.env.impl;

import app.net.api.ServerConfig;

/**
 * The first test environment ("stg1"): its hosts are ServerConfig's Beta set.
 */
public class Stg1 extends ServerSetEnv {
    public Stg1() {
        super("stg1", ServerConfig.apiBeta1, ServerConfig.webBeta1);
    }
}
