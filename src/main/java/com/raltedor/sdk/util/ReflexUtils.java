package com.raltedor.sdk.util;

/**
 * 反射工具类. A class or method that is missing gives null; nothing is thrown.
 */
public class ReflexUtils {

    /**
     * Calls the class's static no-argument method, such as a singleton's instance().
     */
    public static Object getInstance(String className, String staticMethodName) {
        return invokeStaticMethod(className, staticMethodName, new Class<?>[0], new Object[0]);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Throwable t) {
            LogUtils.d("[聚合] 反射调用失败: " + className + "." + methodName + ", " + t);
            return null;
        }
    }
}
