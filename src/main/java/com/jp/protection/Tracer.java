package com.jp.protection;

import org.apache.log4j.Logger;

/**
 * Трассировка входа и выхода из действий в журнал log4j.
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
