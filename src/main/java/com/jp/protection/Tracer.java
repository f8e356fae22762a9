package com.jp.protection;

import org.apache.log4j.Logger;

/**
 * Traces entering and leaving actions to the log4j log.
 */
public class Tracer {

    protected Logger logger = Logger.getLogger(Tracer.class);

    public void enter(String className, String action) {
        logger.debug("> " + className + ' ' + action);
    }

    public void exit(String className, String action) {
        logger.debug("< " + className + ' ' + action);
    }
}
