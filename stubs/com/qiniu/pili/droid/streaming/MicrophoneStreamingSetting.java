/*
 * Stand-in for the Qiniu PLDroid media streaming SDK's microphone settings (no registry serves the SDK).
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    private boolean bluetoothScoEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothScoEnabled = enabled;
        return this;
    }
}
