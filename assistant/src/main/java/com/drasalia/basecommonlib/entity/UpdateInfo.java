package com.drasalia.basecommonlib.entity;

/**
 * EventBus signal (posted sticky) that the user's information changed and pages showing it should
 * read it again. It carries nothing.
 */
public class UpdateInfo {
}
