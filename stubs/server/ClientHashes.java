/*
 * Stand-in for the messaging backend (no registry serves it): the password hashes the client
 * derives, taken from the client's own HashUtils classes when they are on the class path (looked up
 * by name, so the server still runs as a plain JVM process without them).
 */
package stubs.server;

import java.lang.reflect.Method;

final class ClientHashes {
    private ClientHashes() {}

    /**
     * The hash LoginActivity stores and the login sends for a typed password:
     * desktop HashUtils.hashPassword(email, com.renlenix.utils.HashUtils.hashPassword(password)).
     */
    static String forLogin(String email, String password) {
        Object md5 = call("com.renlenix.utils.HashUtils", "hashPassword", new Class<?>[] {String.class}, password);
        return md5 == null ? null : (String) call("com.renlenix.desktop.utils.HashUtils", "hashPassword",
                new Class<?>[] {String.class, String.class}, email, md5);
    }

    /** The hash LoginStateMachine2 keeps after UPDATE_PASSWORD: hashPassword(email, hashString(password)). */
    static String afterPasswordUpdate(String email, String password) {
        String name = "com.renlenix.desktop.utils.HashUtils";
        Object hashed = call(name, "hashString", new Class<?>[] {String.class}, password);
        return hashed == null ? null
                : (String) call(name, "hashPassword", new Class<?>[] {String.class, String.class}, email, hashed);
    }

    private static Object call(String className, String method, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName(className, true, ClientHashes.class.getClassLoader());
            Method m = c.getMethod(method, types);
            return m.invoke(null, args);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
