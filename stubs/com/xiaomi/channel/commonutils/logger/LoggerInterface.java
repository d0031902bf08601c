/*
 * Stand-in for the Xiaomi push SDK's log sink (no registry serves it).
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
