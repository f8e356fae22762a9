/*
 * Callbacks a DigestBuilder reports to: the start and end of a build for a DigestBuildConfig with
 * a success flag, plus messages and errors.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.DigestBuildConfig;

public interface DigestListener {

    public void buildStarted(DigestBuilder builder, DigestBuildConfig config);

    public void buildFinished(DigestBuilder builder, DigestBuildConfig config, boolean success);

    public void messageReported(DigestBuilder builder, String message);

    public void errorOccurred(DigestBuilder builder, Throwable error);
}
