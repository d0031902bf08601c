/*
 * Passes the name prd and the production api and web hosts to ServerSetEnv.
 */
package com.pingan.common.core.env.impl;

import app.net.api.ServerConfig;

/**
 * The production environment ("prd"): its hosts are ServerConfig's Prod set.
 */
public class Prd extends ServerSetEnv {
    public Prd() {
        super("prd", ServerConfig.apiProd1, ServerConfig.webProd1);
    }
}
