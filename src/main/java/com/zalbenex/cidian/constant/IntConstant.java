package com.zalbenex.cidian.constant;

/**
 * Build switches.
 */
public class IntConstant {
    /** True in a debug build: Api then picks the server from the "service" preference. */
    public static final boolean Debug = false;
}
