// Stand-in for the ViseLog logger (obfuscated class com.vise.log.a_2): the static
// configuration chain, printer planting and throwable logging that the app calls. Messages go
// to every planted printer (com.vise.log.c.a_2 writes them to android.util.Log).
package com.vise.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {

    private static final Config CONFIG = new Config();
    private static final List<com.vise.log.c.a_2> PRINTERS = new CopyOnWriteArrayList<>();

    private a_2() {
    }

    /** The shared configuration; its setters chain. */
    public static Config a() {
        return CONFIG;
    }

    /** Plants a printer: every later message is handed to it. */
    public static void a(com.vise.log.c.a_2 printer) {
        if (printer != null && !PRINTERS.contains(printer)) {
            PRINTERS.add(printer);
        }
    }

    /** Logs a throwable with its stack trace at ERROR level. */
    public static void a(Throwable e) {
        String text = e == null ? "null" : Log.getStackTraceString(e);
        if (text == null || text.isEmpty()) {
            // getStackTraceString hides some network exceptions; keep at least their text.
            text = String.valueOf(e);
        }
        print(Log.ERROR, text);
    }

    private static void print(int priority, String message) {
        Config config = CONFIG;
        if (!config.enabled || priority < config.minLevel || PRINTERS.isEmpty()) {
            return;
        }
        StackTraceElement caller = findCaller();
        String tag = config.tag;
        if (tag == null || tag.isEmpty()) {
            tag = caller != null ? simpleName(caller.getClassName()) : "Log";
        }
        StringBuilder body = new StringBuilder();
        String head = config.format(caller);
        if (config.borders) {
            body.append("┌────────────────────────────────────────\n");
            if (!head.isEmpty()) {
                body.append("│ ").append(head).append('\n');
                body.append("├────────────────────────────────────────\n");
            }
            for (String line : message.split("\n")) {
                body.append("│ ").append(line).append('\n');
            }
            body.append("└────────────────────────────────────────");
        } else {
            if (!head.isEmpty()) {
                body.append(head).append(' ');
            }
            body.append(message);
        }
        String text = body.toString();
        for (com.vise.log.c.a_2 printer : PRINTERS) {
            printer.a(priority, tag, text);
        }
    }

    private static StackTraceElement findCaller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            if (!cls.startsWith("com.vise.log.")) {
                return element;
            }
        }
        return null;
    }

    private static String simpleName(String className) {
        int dot = className.lastIndexOf('.');
        return dot >= 0 ? className.substring(dot + 1) : className;
    }

    /** Logger settings; each setter returns this for chaining. */
    public static final class Config {
        volatile boolean enabled = true;
        volatile boolean borders = false;
        volatile String tag = null;
        volatile String pattern = null;
        volatile int minLevel = Log.VERBOSE;

        Config() {
        }

        /** Turns logging on or off. */
        public Config a(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** Draws a frame around each message when true. */
        public Config b(boolean borders) {
            this.borders = borders;
            return this;
        }

        /** The tag put on every message. */
        public Config a(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The head written before each message: %d{date pattern} the time, %t the thread name,
         * %c{n} the calling class (n &gt; 0 keeps the last n name parts, n &lt; 0 drops the first
         * -n parts); other text is copied.
         */
        public Config b(String pattern) {
            this.pattern = pattern;
            return this;
        }

        /** Lowest android.util.Log priority that is printed. */
        public Config a(int level) {
            this.minLevel = level;
            return this;
        }

        String format(StackTraceElement caller) {
            String p = pattern;
            if (p == null || p.isEmpty()) {
                return "";
            }
            StringBuilder out = new StringBuilder();
            int i = 0;
            while (i < p.length()) {
                char ch = p.charAt(i);
                if (ch != '%' || i + 1 >= p.length()) {
                    out.append(ch);
                    i++;
                    continue;
                }
                char kind = p.charAt(i + 1);
                i += 2;
                String arg = null;
                if (i < p.length() && p.charAt(i) == '{') {
                    int end = p.indexOf('}', i);
                    if (end > i) {
                        arg = p.substring(i + 1, end);
                        i = end + 1;
                    }
                }
                switch (kind) {
                    case 'd':
                        String datePattern = arg == null ? "HH:mm:ss.SSS" : arg;
                        try {
                            out.append(new SimpleDateFormat(datePattern, Locale.US).format(new Date()));
                        } catch (IllegalArgumentException e) {
                            out.append(new Date());
                        }
                        break;
                    case 't':
                        out.append(Thread.currentThread().getName());
                        break;
                    case 'c':
                        out.append(className(caller, arg));
                        break;
                    default:
                        out.append('%').append(kind);
                        if (arg != null) {
                            out.append('{').append(arg).append('}');
                        }
                }
            }
            return out.toString();
        }

        private static String className(StackTraceElement caller, String arg) {
            if (caller == null) {
                return "?";
            }
            String name = caller.getClassName();
            int n = 0;
            if (arg != null) {
                try {
                    n = Integer.parseInt(arg.trim());
                } catch (NumberFormatException ignored) {
                    n = 0;
                }
            }
            if (n == 0) {
                return name;
            }
            String[] parts = name.split("\\.");
            int from = n > 0 ? Math.max(0, parts.length - n) : Math.min(parts.length - 1, -n);
            StringBuilder sb = new StringBuilder();
            for (int k = from; k < parts.length; k++) {
                if (sb.length() > 0) {
                    sb.append('.');
                }
                sb.append(parts[k]);
            }
            return sb.toString();
        }
    }
}
