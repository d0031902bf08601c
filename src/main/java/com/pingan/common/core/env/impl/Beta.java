/*
 * Passes the name beta and the beta api and web hosts to ServerSetEnv, which fills every key.
 */
package com.pingan.common.core.env.impl;

import app.net.api.ServerConfig;

/**
 * The beta environment ("beta"): its hosts are ServerConfig's Beta set.
 */
public class Beta extends ServerSetEnv {
    public Beta() {
        super("beta", ServerConfig.apiBeta1, ServerConfig.webBeta1);
    }
}
