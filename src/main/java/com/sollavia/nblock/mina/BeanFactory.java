/*
 * Keeps one shared instance per class, created on first request through the class's no-argument
 * constructor and cached under the class's simple name with its first letter lowercased.
 */
package com.sollavia.nblock.mina;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 管理bean的简易工厂，使用单例bean的global map存储来保证线程安全（使用ConcurrentHashMap来替代HashMap）
 */
public class BeanFactory {
    /**
     * 单例bean的缓存
     */
    private static ConcurrentMap<String, Object> BEAN_MAP = new ConcurrentHashMap<>();

    /**
     * 获取Bean
     * @param beanType
     * @return
     */
    public static <T> T getBean(Class<T> beanType) {

        String name = beanType.getSimpleName();
        // For example, MinaCodecFactory is stored under the key minaCodecFactory.
        name = name.substring(0, 1).toLowerCase() + name.substring(1);
        Object bean = BEAN_MAP.get(name);
        if(bean == null) {
            try {
                bean = beanType.newInstance();
                // putIfAbsent makes racing callers all return whichever instance was stored first;
                // a losing thread's new object is discarded.
                Object cached = BEAN_MAP.putIfAbsent(name, bean);
                if (cached != null) bean = cached; // 另一线程已先放入，用同一个实例
            } catch (Exception e) {
                // Any construction failure is rethrown as an unchecked exception, with the cause
                // kept.
                throw new IllegalStateException("cannot create " + beanType.getName(), e);
            }
        }
        return (T)bean;
    }

}
