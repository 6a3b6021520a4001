/*
 * Declares an empty final class with no members.
 */
package com.torrenix.androidsoccer.start;

public final class UpgradeModule {
}
