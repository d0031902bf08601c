/*
 * Event object holding one flag that says whether the upload succeeded; the flag is set in the
 * constructor and has no setter.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

/**
 * Posted after a material has been uploaded, so that the lists showing materials reload.
 */
public class UploadDataEvent {

    private boolean succeed;

    public UploadDataEvent(boolean succeed) {
        this.succeed = succeed;
    }
}
