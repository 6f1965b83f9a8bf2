package com.raltedor.sdk.merge.enumm;

import android.text.TextUtils;

/**
 * 广告平台. The text is what the tags in merge.json "providerList" and the keys of
 * "providerPolicy" carry; isMerge tells whether the platform may stand beside others.
 */
public enum ProviderType {
    TT("tt", true),
    VIVO("vivo", false),
    OPPO("oppo", false),
    XIAOMI("xiaomi", false),
    DASHI("dashi", false),
    GDT("gdt", true),
    TOPON("topon", true),
    SIGMOB("sigmob", true),
    P4399("p4399", false),
    ZHANGKU("zhangku", false),
    UNKNOWN("unknown", true);

    private final String text;
    public final boolean isMerge;

    ProviderType(String text, boolean isMerge) {
        this.text = text;
        this.isMerge = isMerge;
    }

    /**
     * The first type, in declaration order, whose text the key contains; UNKNOWN otherwise.
     */
    public static ProviderType getProviderType(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (ProviderType type : values()) {
                if (key.contains(type.text)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    public static boolean isMerge(String key) {
        return getProviderType(key).isMerge;
    }

    @Override
    public String toString() {
        return text;
    }
}
