package com.dornevan.webapp.logger;

import org.apache.log4j.Category;

/**
 * A named logger with its own priority and appenders, as LoggerManager builds them from
 * Logger.xml. It stands outside log4j's category tree: it has no parent, so additivity has no
 * further effect.
 */
public class Logger extends Category {

    public Logger(String name) {
        super(name);
        // Set directly because the logger is created with new, not through a hierarchy that would
        // supply it.
        hierarchy = getDefaultHierarchy();
        // A <logger> without <priority> logs everything.
        priority = Priority.toPriority("DEBUG");
    }
}
