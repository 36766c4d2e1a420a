package com.daldavel.fastervpn.core;

/**
 * The VPN is not part of this code: IsRunning stays false until one runs.
 */
public class LocalVpnService {
    public static boolean IsRunning;
}
