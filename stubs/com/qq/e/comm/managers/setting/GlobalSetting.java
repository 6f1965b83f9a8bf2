package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * global settings, kept.
 */
public class GlobalSetting {
    private static int sChannel;
    private static boolean sEnableMediationTool;

    public static void setChannel(int channel) {
        sChannel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        sEnableMediationTool = enable;
    }
}
