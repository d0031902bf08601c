/*
 * Stand-in for the Aliyun (Qupai) SDK's HTTP setup (no registry serves the SDK). Nothing of the
 * SDK sends requests here, so there is nothing to set up.
 */
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
