// Stand-in for Mojang's logging helper: hands out an SLF4J logger.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils {
    public static Logger getLogger() {
        return LoggerFactory.getLogger("minecraft");
    }
}
