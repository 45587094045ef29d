package com.drasalia.basecommonlib.entity;

/**
 * One switch of the common configuration (a field of CommonSwitchContent, filled by Gson from the
 * config list-by-keys answer). No field of it is read in the app yet.
 */
public class CommonSwitchEntity {
}
