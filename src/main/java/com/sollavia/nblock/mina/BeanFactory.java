package com.sollavia.nblock.mina;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理bean的简易工厂，使用单例bean的global map存储来保证线程安全（使用ConcurrentHashMap来替代HashMap）
 */
public class BeanFactory {
    /**
     * 单例bean的缓存
     */
    private static Map<String, Object> BEAN_MAP = new ConcurrentHashMap<>();

    /**
     * 获取Bean
     * @param beanType
     * @return
     */
    public static <T> T getBean(Class<T> beanType) {

        String name = beanType.getSimpleName();
        name = name.substring(0, 1).toLowerCase() + name.substring(1);
        Object bean = BEAN_MAP.get(name);
        if(bean == null) {
            try {
                bean = beanType.newInstance();
                BEAN_MAP.put(name, bean);
            } catch (Exception e) {
                bean = null;
            }
        }
        return (T)bean;
    }

}
