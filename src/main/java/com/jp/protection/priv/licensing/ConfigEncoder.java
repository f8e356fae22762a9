/*
 * Serialises a ProtectionLauncherConfig onto an output stream, leaving I/O failures to the caller.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.io.IOException;
import java.io.OutputStream;

public interface ConfigEncoder {

    public void write(ProtectionLauncherConfig config, OutputStream out) throws IOException;
}
