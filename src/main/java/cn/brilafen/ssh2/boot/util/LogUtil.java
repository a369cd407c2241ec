/*
 * Wraps one SLF4J Logger per class behind info and error methods that pass format and arguments
 * straight through. So "{}" placeholders and a trailing Throwable behave as in SLF4J. The
 * constructor is private, so instances come only from getLogger.
 */
package cn.brilafen.ssh2.boot.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thin wrapper over an SLF4J logger; messages use {} placeholders.
 */
public class LogUtil {

    private final Logger logger;

    private LogUtil(Logger logger) {
        this.logger = logger;
    }

    public static LogUtil getLogger(Class<?> clazz) {
        return new LogUtil(LoggerFactory.getLogger(clazz));
    }

    public void info(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    public void error(String format, Object... arguments) {
        logger.error(format, arguments);
    }
}
