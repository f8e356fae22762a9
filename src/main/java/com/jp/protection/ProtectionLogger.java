/*
 * Thin wrapper that sends error and warning messages, with or without a throwable, to the log4j
 * logger named after this class.
 */
package com.jp.protection;

import org.apache.log4j.Logger;

/**
 * The protection log over log4j.
 */
public class ProtectionLogger {

    protected Logger logger = Logger.getLogger(ProtectionLogger.class);

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void warn(String message) {
        logger.warn(message);
    }
}
