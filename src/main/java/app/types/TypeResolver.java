/*
 * Declares one generic operation that maps a reflective Type to a value of T.
 */
package app.types;

import java.lang.reflect.Type;

/**
 * 类型解析器
 */
public interface TypeResolver<T> {
    T resolve(
            Type type
    );
}
