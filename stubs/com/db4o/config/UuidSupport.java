/*
 * Stand-in for db4o, which no registry here serves: the setting that lets UUIDs be stored. The
 * stand-in stores UUIDs as they are, so it carries nothing.
 */
package com.db4o.config;

public class UuidSupport {
}
