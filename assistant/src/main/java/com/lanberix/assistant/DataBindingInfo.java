package com.lanberix.assistant;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public class DataBindingInfo {
}
