/*
 * Singleton over the "core" preferences file that reads and writes the sid and umid strings,
 * returning an empty string for either one when it was never set.
 */
package com.pingan.common.core.prefs;

public final class CoreStore extends PrefsStore {
    private static final CoreStore INSTANCE = new CoreStore();

    private CoreStore() {
        super("core");
    }

    public static CoreStore getInstance() {
        return INSTANCE;
    }

    public final String getSid(){
       return prefs.getString("sid","");
    }

    public final String getUmid() {
        return prefs.getString("umid","");
    }

    public final void setSid(String sid){
        prefs.put("sid", sid);
    }

    public final void setUmid(String umid){
        prefs.put("umid", umid);
    }
}
