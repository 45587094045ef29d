package com.drasalia.basecommonlib.constant;

import com.torvenix.resource.Provider;

/**
 * Constants of the base library's screens. Page addresses come from the Provider settings.
 */
public class BmConstants {

    /** The page that explains the anti-addiction rules. */
    public static final String ANTI_ADDICTION_INSTRUCTIONS_URL = Provider.getProperty("ANTI_ADDICTION_INSTRUCTIONS_URL");
}
