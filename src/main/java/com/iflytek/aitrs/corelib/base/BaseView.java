package com.iflytek.aitrs.corelib.base;

/**
 * What a screen shows for its presenter; each screen's view interface adds its own callbacks.
 */
public interface BaseView {
}
